package com.chinalwb.are;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.chinalwb.are.helper.UndoRedoHelper;
import com.chinalwb.are.spans.Paragraph;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image_New;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ARE rich-text editor's AREditText (com.chinalwb.are), written from this app's
 * calls: an EditText whose content is set and read as HTML (see AreHtml) and styled by the tool
 * items of an ARE_ToolbarDefault. Local images are shown at once; http(s) images show a grey box
 * until they have loaded in the background. Every image keeps its source string unchanged.
 */
public class AREditText extends AppCompatEditText {
    private ImageStrategy imageStrategy;
    private UndoRedoHelper undoRedoHelper;

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Links the toolbar's items to this editor. */
    public void setToolbar(ARE_ToolbarDefault toolbar) {
        toolbar.setEditText(this);
    }

    /** Told of each image the image tool inserts. */
    public void setImageStrategy(ImageStrategy strategy) {
        imageStrategy = strategy;
    }

    /** Set by the UndoRedoHelper of this editor. */
    public void setUndoRedoHelper(UndoRedoHelper helper) {
        undoRedoHelper = helper;
    }

    /** Called by the tool items after they change styles, which are no text change. */
    public void styleChanged() {
        if (undoRedoHelper != null) undoRedoHelper.record();
    }

    /** Replaces the content; the undo history then starts from it. */
    public void fromHtml(String html) {
        setText(AreHtml.fromHtml(html == null ? "" : html, this));
        if (undoRedoHelper != null) undoRedoHelper.reset();
    }

    public String getHtml() {
        return AreHtml.toHtml(getText());
    }

    /** Puts the image on its own line in place of the selection. */
    public void insertImage(Uri uri) {
        String src = uri.toString();
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC\n");
        image.setSpan(new ImageSpan(image(src), src), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertBlock(image);
        if (imageStrategy != null) imageStrategy.uploadAndInsertImage(uri, new ARE_Style_Image_New());
    }

    /**
     * Puts a block (an image or a rule, ending in a line break) on its own line in place of the
     * selection. A quote or list that ends at the cursor does not take it in.
     */
    public void insertBlock(SpannableStringBuilder block) {
        Editable text = getText();
        int start = getSelectionStart() < 0 ? text.length() : Math.min(getSelectionStart(), getSelectionEnd());
        int end = getSelectionStart() < 0 ? text.length() : Math.max(getSelectionStart(), getSelectionEnd());
        if (start > 0 && text.charAt(start - 1) != '\n') block.insert(0, "\n");
        List<Object> ending = new ArrayList<>();
        for (Object span : text.getSpans(start, start, Object.class)) {
            if (Paragraph.isParagraphStyle(span) && text.getSpanEnd(span) == start) ending.add(span);
        }
        text.replace(start, end, block);
        for (Object span : ending) text.setSpan(span, text.getSpanStart(span), start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /** The drawable of an image source: decoded now when local, a placeholder while a remote one loads. */
    Drawable image(final String src) {
        final int max = maxImageWidth();
        if (src.startsWith("http://") || src.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = decode(new URL(src).openStream(), max);
                        if (bitmap != null) post(new Runnable() {
                            @Override
                            public void run() {
                                showLoaded(src, bitmap, max);
                            }
                        });
                    } catch (IOException ignored) {
                        // The placeholder stays.
                    }
                }
            }).start();
            return placeholder(max);
        }
        try {
            Uri uri = Uri.parse(src);
            InputStream in = uri.getScheme() == null ? new FileInputStream(src)
                    : "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = decode(in, max);
            if (bitmap != null) return drawable(bitmap, max);
        } catch (IOException ignored) {
            // Shown as a placeholder; the source is kept all the same.
        }
        return placeholder(max);
    }

    private void showLoaded(String src, Bitmap bitmap, int max) {
        Editable text = getText();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            if (!src.equals(span.getSource())) continue;
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ImageSpan(drawable(bitmap, max), src), start, end, flags);
        }
    }

    private int maxImageWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width - getPaddingLeft() - getPaddingRight());
    }

    private Drawable drawable(Bitmap bitmap, int max) {
        BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
        int w = Math.min(max, bitmap.getWidth());
        d.setBounds(0, 0, w, Math.max(1, bitmap.getHeight() * w / Math.max(1, bitmap.getWidth())));
        return d;
    }

    private static Drawable placeholder(int max) {
        ColorDrawable d = new ColorDrawable(0xFFEEEEEE);
        d.setBounds(0, 0, max, max / 2);
        return d;
    }

    /** Decodes at most about twice the width needed. */
    private static Bitmap decode(InputStream in, int max) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        } finally {
            in.close();
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= max * 2) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }
}
