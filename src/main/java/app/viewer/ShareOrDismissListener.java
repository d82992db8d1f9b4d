/*
 * Handles clicks for two unrelated owners, chosen by kind. Kind 0 expects a PdfViewerDialog owner
 * and a viewer URL String payload; it rebuilds the document link from that URL and opens a share
 * chooser with a subject and text in the dialog's language. Any other kind expects an InAppDisplay
 * owner and an Activity payload, and dismisses the display. Owner and payload are cast without
 * checks, so a mismatch with kind throws ClassCastException.
 */
package app.viewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import display.DismissType;
import display.DisplayCallback;

import inapp.InAppDisplay;

import logging.Logs;

import messaging.MessageEventListener;

public final class ShareOrDismissListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ShareOrDismissListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        String text;
        String link;
        switch (this.kind) {
            case 0:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String url = Uri.decode((String) this.payload).replace("https://docs.google.com/gview?", "https://docs.google.com/viewer?");
                // Rebuild the original document link from the viewer URL, decoded and with the
                // presentation viewer's prefix read as the document viewer's
                if (url.contains(".pdf")) {
                    link = "http" + (url.split("\\.pdf", -1)[1] + url.split("\\.pdf", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".pdf";
                } else if (url.contains(".ppt") && !url.contains(".pptx") && !url.contains(".pps") && !url.contains(".ppsx")) {
                    link = "http" + (url.split("\\.ppt", -1)[1] + url.split("\\.ppt", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".ppt";
                } else if (url.contains(".pptx")) {
                    link = "http" + (url.split("\\.pptx", -1)[1] + url.split("\\.pptx", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".pptx";
                } else if (url.contains(".pps") && !url.contains(".ppsx")) {
                    link = "http" + (url.split("\\.pps", -1)[1] + url.split("\\.pps", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".pps";
                } else if (url.contains(".ppsx")) {
                    link = "http" + (url.split("\\.ppsx", -1)[1] + url.split("\\.ppsx", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".ppsx";
                } else if (url.contains(".doc") && !url.contains(".docx")) {
                    link = "http" + (url.split("\\.doc", -1)[1] + url.split("\\.doc", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".doc";
                } else if (url.contains(".docx")) {
                    link = "http" + (url.split("\\.docx", -1)[1] + url.split("\\.docx", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1] + ".docx";
                } else {
                    link = "http" + ((url + "&sa=").split("&sa=", -1)[1] + (url + "&sa=").split("&sa=", -1)[0]).replace("https://docs.google.com/viewer?embedded=true&url=", "").split("http")[1];
                }
                PdfViewerDialog pdfViewerDialog = (PdfViewerDialog) this.owner;
                // The language value is a language code, such as "en". The first group that
                // matches chooses the message language, and English is the fallback.
                if (pdfViewerDialog.language.contains("العربية") || pdfViewerDialog.language.contains("ar") || pdfViewerDialog.language.contains("sa") || pdfViewerDialog.language.contains("eg")) {
                    // Each language branch sends the link, a dashed separator and a fixed note in
                    // that language as the text, sets a fixed subject and opens a chooser. The
                    // return stops later branches.
                    text = link + "\n------\n" + ("هذا الرابط تم البحث عنه من خلال تطبيق سيكلي:\nhttps://play.google.com/store/apps/details?id=com.seekly_full.app");
                    intent.putExtra("android.intent.extra.SUBJECT", "مرجع جديد");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    pdfViewerDialog.activity.startActivity(Intent.createChooser(intent, "ارسال أو نشر رابط مصدر من سيكلي"));
                    return;
                }
                if (pdfViewerDialog.language.contains("fr")) {
                    text = link + "\n------\n" + "Ce fichier obtenu via le moteur de recherche SEEKLY:\nhttps://play.google.com/store/apps/details?id=com.seekly_full.app";
                    intent.putExtra("android.intent.extra.SUBJECT", "Nouvelle référence");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    pdfViewerDialog.activity.startActivity(Intent.createChooser(intent, "Envoi ou partage d'un nouveau lien depuis SEEKLY"));
                    return;
                }
                text = link + "\n------\n" + "This file obtained via SEEKLY search engine:\nhttps://play.google.com/store/apps/details?id=com.seekly_full.app";
                intent.putExtra("android.intent.extra.SUBJECT", "New Reference");
                intent.putExtra("android.intent.extra.TEXT", text);
                pdfViewerDialog.activity.startActivity(Intent.createChooser(intent, "Sending or Sharing a link from SEEKLY"));
                return;
            default:
                InAppDisplay display = (InAppDisplay) this.owner;
                // The callback is read and told of a CLICK dismissal before the display closes.
                // currentMessage and callback are cleared afterwards, so a repeated click sends no
                // second notice.
                DisplayCallback callback = display.callback;
                if (callback != null) {
                    ((MessageEventListener) callback).onDismiss(DismissType.CLICK);
                }
                Logs.log("Dismissing fiam");
                display.dismiss((Activity) this.payload);
                display.currentMessage = null;
                display.callback = null;
                return;
        }
    }
}
