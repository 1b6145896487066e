// Stand-in for barteksc AndroidPdfViewer 2.x (no pdfium here): a renderer that reads the PDF file,
// counts its page objects ("/Type /Page", not "/Pages") and shows "PDF: N pages".
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library's view, which renders pages with pdfium in the background, load() here reads
 * the whole file at once and shows only a one-line page count as text.
 */
public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) { return new Configurator(file); }
    public int getPageCount() { return pageCount; }

    public class Configurator {
        private final File file;

        Configurator(File file) { this.file = file; }

        public void load() {
            try {
                pageCount = countPages(file);
                setText("PDF: " + pageCount + " pages");
            } catch (IOException e) {
                pageCount = 0;
                setText("PDF: cannot read " + file.getName());
            }
        }
    }

    static int countPages(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        Matcher m = PAGE.matcher(new String(out.toByteArray(), "ISO-8859-1"));
        int count = 0;
        while (m.find()) count++;
        return count;
    }
}
