// Stand-in for the PDF renderer view of AndroidPdfViewer (com.github.barteksc, not served): a plain
// view that reads the document handed to fromStream(...) off the main thread, counts its pages
// ("/Type /Page" entries, at least 1 for any non-empty document) and draws a white page reading
// "Page 1 of N". It renders no PDF content.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This stub extends View, whereas the library's PDFView is a RelativeLayout.
 */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount = 0;
    private boolean loaded = false;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** Pages found in the last loaded document (0 before a load or for no document). */
    public int getPageCount() {
        return pageCount;
    }

    private void show(int pages) {
        pageCount = pages;
        loaded = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) return;
        float w = getWidth(), h = getHeight(), m = 24;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        if (pageCount == 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText("No document", w / 2, h / 2, paint);
            return;
        }
        float pageW = Math.min(w - 2 * m, (h - 2 * m) / 1.414f);
        float left = (w - pageW) / 2;
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, m, left + pageW, m + pageW * 1.414f, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText("Page 1 of " + pageCount, w / 2, m + pageW * 0.707f, paint);
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            new LoadTask().execute(stream);
        }
    }

    private class LoadTask extends AsyncTask<InputStream, Void, Integer> {
        @Override
        protected Integer doInBackground(InputStream... streams) {
            InputStream in = streams[0];
            if (in == null) return 0;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                in.close();
                if (out.size() == 0) return 0;
                Matcher m = PAGE.matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
                int pages = 0;
                while (m.find()) pages++;
                return Math.max(pages, 1);
            } catch (Exception e) {
                // A document that can't be read shows "No document" here. The library instead
                // reports a load error to the onError listener set on its Configurator.
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer pages) {
            show(pages);
        }
    }
}
