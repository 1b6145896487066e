/*
 * Opens the news and course detail screen from three places and checks which view carries the
 * content. An image-text course shows its text in a TextView. The banner's news fills a PDF view
 * from its downloaded attachment and hides the web view. A notice from the news list loads its
 * HTML into a visible web view. FileDownloader's service is bound by hand first, because
 * Robolectric does not start a declared service when it is bound.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: news / course detail. */
public class NewsDetailActivityTest extends AppTestBase {

    private static String html(NewsDetailActivity detail) {
        // Reads the data last passed to loadDataWithBaseURL through the Robolectric shadow. With
        // no such call the result is null, so reading its data throws. This is why the notice case
        // waits for a load before calling this.
        return shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /** As the system would: FileDownloader's service (declared in the manifest) answers its bind. */
    private static void bindDownloadService() {
        // An explicit intent for the separate-process service class, so the component registered
        // below matches the one the library binds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // create() runs the service's onCreate before onBind is asked for its binder.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        // After this, a bindService call for that component is handed this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
    }

    @Test
    public void contentShownAndPdfAttachmentDownloadedIntoThePdfView() throws Exception {
        bindDownloadService();
        WASU_MainActivity main = login("zhangsan", "123456");
        final RecyclerView courses = (RecyclerView) main.findViewById(R.id.rlv_wasu_imgCourse);
        // Four courses are expected. The short pause before the click gives the rows time to lay
        // out, so a view holder exists at position 1.
        waitUntil(() -> courses.getAdapter().getItemCount() == 4);
        run(300);

        // "kj": an image-text course, its HTML as text, the course's own text first
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        final NewsDetailActivity course = follow(main, NewsDetailActivity.class);
        final TextView content = (TextView) course.findViewById(R.id.contentView);
        waitUntil(() -> content.getText().toString().contains("逐条解读党章修改内容"));
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("图文课件：《中国共产党章程》解读"));

        // "recommend": the banner's news with a PDF attachment
        ((Banner) main.findViewById(R.id.banner)).performClick();
        final NewsDetailActivity recommended = follow(main, NewsDetailActivity.class);
        final PDFView pdf = (PDFView) recommended.findViewById(R.id.pdfView);
        // A page count of one means the attachment was downloaded and loaded into the PDF view.
        waitUntil(() -> pdf.getPageCount() == 1);
        assertTrue(html(recommended).contains("附件为会议议程"));
        // The HTML was still loaded into the web view, but the web view is hidden while the PDF is
        // shown.
        assertEquals(View.GONE, recommended.findViewById(R.id.webview).getVisibility());
        assertEquals("PDF: 1 pages", pdf.getText().toString());

        // "kc": a notice from the news list, HTML in the web view
        click(main, R.id.DFLZ);
        final WASU_DFLZ_Activity list = follow(main, WASU_DFLZ_Activity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        run(300);
        // Row 1 of the news list is the notice ("kc").
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        final NewsDetailActivity news = follow(list, NewsDetailActivity.class);
        // Waits for the HTML load so that html() below has data to read.
        waitUntil(() -> shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(html(news).contains("以案为鉴，警钟长鸣。"));
        assertEquals(View.VISIBLE, news.findViewById(R.id.webview).getVisibility());
    }
}
