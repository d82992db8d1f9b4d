// Stand-in for the fragment library's activity type: only its type is named.
package androidx.fragment.app;

public class h_2 {
}
