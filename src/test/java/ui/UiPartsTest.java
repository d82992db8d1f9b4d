/*
 * Checks UI pieces on a Robolectric activity: the chip's accessibility actions, theme overlay
 * wrapping, a dropdown popup's response to held presses, in-app message dismissal, and the
 * stepping, membership, equality and hashing of IntRange. Touch events are built with touch and
 * dispatched by hand. The main looper is advanced by set amounts so timed behavior can be
 * observed.
 */
package ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupWindow;

import app.ads.web.PopupTouchListener;
import app.viewer.ShareOrDismissListener;

import com.google.android.material.chip.Chip;
import com.la2etak.app.R;

import display.DismissType;

import inapp.InAppDisplay;

import inappdisplay.DisplayedMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messaging.MessageEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.accessibility.ChipAccessibilityHelper;
import ui.theme.ThemeContextResolver;

import util.range.IntRange;

import widget.DropDownPopup;

import wrapper.ThemeContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position vary.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void chipAccessibilityNodesFocusAndClicks() {
        AccessibilityManager manager = activity.getSystemService(AccessibilityManager.class);
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        Chip chip = new Chip(activity);
        activity.setContentView(chip);
        ChipAccessibilityHelper helper = new ChipAccessibilityHelper(chip.touchHelper);
        int[] clicks = new int[2];
        chip.setOnClickListener(v -> clicks[0]++);
        // Virtual view 0 and the host id -1 both act as the chip body and count in clicks[0].
        // Virtual view 1 is the close icon and counts in clicks[1].
        chip.onCloseIconClickListener = v -> clicks[1]++;

        assertEquals(activity.getPackageName(), helper.createAccessibilityNodeInfo(1).info.getPackageName());
        // 2 is FOCUS_ACCESSIBILITY, and no virtual view holds it yet.
        assertNull(helper.findFocus(2));

        // 64 is ACTION_ACCESSIBILITY_FOCUS: it succeeds once on the close icon and returns false
        // when focus is already there. 128 clears it again.
        assertTrue(helper.performAction(1, 64, null));
        assertFalse(helper.performAction(1, 64, null));
        assertTrue(helper.findFocus(2).info.isAccessibilityFocused());
        assertTrue(helper.performAction(1, 128, null));
        assertNull(helper.findFocus(2));

        // 1 and 2 are ACTION_FOCUS and ACTION_CLEAR_FOCUS for input focus on the chip body,
        // checked with findFocus(1).
        assertTrue(helper.performAction(0, 1, null));
        assertFalse(helper.performAction(0, 1, null));
        assertTrue(helper.findFocus(1).info.isFocused());
        assertTrue(helper.performAction(0, 2, null));
        assertNull(helper.findFocus(1));

        // 16 is ACTION_CLICK.
        assertTrue(helper.performAction(0, 16, null));
        assertTrue(helper.performAction(1, 16, null));
        assertTrue(helper.performAction(-1, 16, null));
        assertEquals(2, clicks[0]);
        assertEquals(1, clicks[1]);
        chip.onCloseIconClickListener = null;
        // With no close listener set, the close icon click reports false.
        assertFalse(helper.performAction(1, 16, null));
    }

    /**
     * Reads colorBackground from a context's theme, so two themes can be told apart.
     */
    private static int background(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void themeOverlayWrapsTheContextOnce() {
        Context base = new android.view.ContextThemeWrapper(activity, android.R.style.Theme_Material_Light);
        AttributeSet overlayOnly = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark").build();
        // An overlay attribute alone wraps the base in a ThemeContextWrapper that applies the dark
        // overlay, which changes the background color.
        Context dark = ThemeContextResolver.wrapWithStyle(base, overlayOnly, 0, 0);
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ThemeContextWrapper) dark).themeResId);
        assertNotEquals(background(base), background(dark));

        AttributeSet overlayAndTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark")
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Material.Light").build();
        // When the attributes also set android:theme to the light theme, the result ends up with
        // the base's background.
        Context themed = ThemeContextResolver.wrapWithStyle(base, overlayAndTheme, 0, 0);
        assertEquals(background(base), background(themed));
        // Wrapping an already wrapped context returns it unchanged, and attributes with no overlay
        // return the base itself.
        assertSame(themed, ThemeContextResolver.wrapWithStyle(themed, overlayAndTheme, 0, 0));
        assertSame(base, ThemeContextResolver.wrapWithStyle(base, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void dropdownResizesOnAHeldPressInside() {
        DropDownPopup popup = new DropDownPopup(activity);
        PopupWindow window = popup.popupWindow;
        // The popup's content is 100 by 50, so touches at x 10 fall inside it and a touch at x 150
        // falls outside.
        window.setContentView(new View(activity));
        window.setWidth(100);
        window.setHeight(50);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        shadowOf(getMainLooper()).idle();
        View popupRoot = window.getContentView().getRootView();

        // A press released after 100 ms leaves the input method mode as it was.
        popupRoot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        popupRoot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE, window.getInputMethodMode());

        // A press still held at 250 ms switches the mode to INPUT_METHOD_NOT_NEEDED.
        popupRoot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(PopupWindow.INPUT_METHOD_NOT_NEEDED, window.getInputMethodMode());

        window.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // A held press outside the 100-pixel width doesn't change the mode.
        popupRoot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 10));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE, window.getInputMethodMode());
    }

    @Test
    public void inAppMessageDismissesOnAnOutsideTouchOrTheDismissClick() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<DismissType> heard = new ArrayList<>();
        InAppDisplay display = new InAppDisplay();
        View message = new View(activity);

        content.addView(message);
        display.currentMessage = message;
        display.callback = (MessageEventListener) heard::add;
        // A kind 2 listener goes on the shown message. A plain down inside the message changes
        // nothing.
        message.setOnTouchListener(new PopupTouchListener(new DisplayedMessage(display, activity), 2));
        message.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertSame(content, message.getParent());
        // An outside touch removes the view, clears currentMessage and callback, and reports
        // UNKNOWN_DISMISS_TYPE to the callback first.
        message.dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 1, 1));
        assertNull(message.getParent());
        assertNull(display.currentMessage);
        assertNull(display.callback);

        content.addView(message);
        display.currentMessage = message;
        display.callback = (MessageEventListener) heard::add;
        // A kind 1 listener dismisses the message on click and reports CLICK.
        new ShareOrDismissListener(display, 1, activity).onClick(message);
        assertNull(message.getParent());
        assertNull(display.callback);
        // The same list collects both reports, in order.
        assertEquals(Arrays.asList(DismissType.UNKNOWN_DISMISS_TYPE, DismissType.CLICK), heard);
    }

    private static List<Integer> list(IntRange range) {
        List<Integer> values = new ArrayList<>();
        range.forEach(values::add);
        return values;
    }

    @Test
    public void intRangesStepIterateAndCompare() {
        // last is the final value the step reaches: 1, 4, 7, 10 ends exactly on 10. With an end of
        // 9, the range stops at 7 because 10 would pass 9.
        assertEquals(10, new IntRange(1, 10, 3).last);
        assertEquals(Arrays.asList(1, 4, 7), list(new IntRange(1, 9, 3)));
        // A negative step counts down: 10, 7, 4, since 1 would fall below 2.
        assertEquals(Arrays.asList(10, 7, 4), list(new IntRange(10, 2, -3)));
        // A start beyond the end with a positive step gives an empty range.
        assertEquals(Arrays.asList(), list(new IntRange(1, 0, 1)));

        IntRange range = new IntRange(1, 9, 1);
        assertTrue(range.contains(9));
        assertFalse(range.contains(10));
        // Two empty ranges are equal even though their bounds differ.
        assertEquals(new IntRange(5, 1, 1), new IntRange(3, 0, 1));
        assertFalse(range.equals(new IntRange(1, 8, 1)));
        // 40 works out as 31 * 1 + 9 from first 1 and last 9, and an empty range hashes to -1.
        assertEquals(40, range.hashCode());
        assertEquals(-1, new IntRange(1, 0, 1).hashCode());
        assertEquals("1..9", range.toString());
        // A step of zero is rejected.
        assertThrows(IllegalArgumentException.class, () -> new IntRange(1, 9, 0));
    }
}
