/*
 * Stand-in for Android's PDF renderer (android.graphics.pdf.PdfDocument), which Robolectric does
 * not implement: a Robolectric shadow, registered for every run in robolectric.properties. Each
 * page's canvas draws into a real bitmap of the page size, and writeTo writes the pages as a plain
 * PDF, one image a page.
 */
package pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each started page stays in pages as an ARGB bitmap until writeTo turns it into three numbered
 * objects after the catalog and page tree: the page as 3+3p, its drawing commands as 4+3p and its
 * image as 5+3p.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

	@RealObject
	private PdfDocument document;

	private final List<Bitmap> pages = new ArrayList<>();

	@Implementation
	protected Page startPage(PageInfo pageInfo) throws ReflectiveOperationException {
		// Android's startPage throws IllegalStateException when the document is closed or the
		// previous page was not finished, but this stub starts a new page with no such check.
		Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
		pages.add(bitmap);
		Constructor<Page> page = Page.class.getDeclaredConstructor(Canvas.class, PageInfo.class);
		page.setAccessible(true);
		return page.newInstance(new Canvas(bitmap), pageInfo);
	}

	/** The page's bitmap is already in pages: nothing is left to do. */
	@Implementation
	protected void finishPage(Page page) {
	}

	@Implementation
	protected void writeTo(OutputStream out) throws IOException {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		List<Integer> offsets = new ArrayList<>();
		int n = pages.size();
		StringBuilder kids = new StringBuilder();
		for (int p = 0; p < n; p++) kids.append(3 + 3 * p).append(" 0 R ");
		write(pdf, "%PDF-1.4\n");
		object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
		object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
		for (int p = 0; p < n; p++) {
			Bitmap bitmap = pages.get(p);
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /I " + (5 + 3 * p) + " 0 R >> >> /Contents " + (4 + 3 * p) + " 0 R >>");
			stream(pdf, offsets, "", ("q " + w + " 0 0 " + h + " 0 0 cm /I Do Q").getBytes(StandardCharsets.US_ASCII));
			int[] argb = new int[w * h];
			bitmap.getPixels(argb, 0, w, 0, 0, w, h);
			ByteArrayOutputStream rgb = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
				for (int c : argb) {
					if (c >>> 24 == 0) c = 0xFFFFFFFF; // paper where nothing is drawn
					z.write(c >> 16);
					z.write(c >> 8);
					z.write(c);
				}
			}
			stream(pdf, offsets, "/Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb.toByteArray());
		}
		int xref = pdf.size();
		StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
		for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
		table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		write(pdf, table.toString());
		pdf.writeTo(out);
		out.flush();
	}

	@Implementation
	protected void close() {
		pages.clear();
		((dalvik.system.CloseGuard) ReflectionHelpers.getField(document, "mCloseGuard")).close();
	}

	private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
		offsets.add(pdf.size());
		write(pdf, (offsets.size()) + " 0 obj\n" + body + "\nendobj\n");
	}

	private static void stream(ByteArrayOutputStream pdf, List<Integer> offsets, String dict, byte[] data) throws IOException {
		offsets.add(pdf.size());
		write(pdf, offsets.size() + " 0 obj\n<< " + dict + "/Length " + data.length + " >>\nstream\n");
		pdf.write(data);
		write(pdf, "\nendstream\nendobj\n");
	}

	private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
		pdf.write(text.getBytes(StandardCharsets.US_ASCII));
	}
}
