package zenveLin.Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class Print 
{
    /**
     * Page size in PDF points. The view is stretched to exactly this size, so its aspect ratio is
     * not kept.
     */
    static int pageHeight = 1120;
    static int pagewidth = 792;
    static Bitmap bmp, scaledbmp;
    private static final String stringFilePath = "/storage/emulated/0/Download/Print.pdf";
    static File file=new File(stringFilePath);
    
    /**
     * Returns "OK" when the PDF is written, otherwise the exception text.
     */
    static String print(View v)
    {
    	bmp = getBitmapFromView(v);
    	// Passing false gives nearest-neighbour scaling with no smoothing.
    	scaledbmp = Bitmap.createScaledBitmap(bmp,pagewidth, pageHeight, false);
    	try {
			return(generatePDF());
		} catch (IOException e) {
			e.printStackTrace();
			return String.valueOf(e);
		}
    }
 
    /**
     * The view must already be laid out, because createBitmap rejects a zero width or height.
     */
    private static Bitmap getBitmapFromView(View view) 
    {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Routines.debug("largeur ecran = " + view.getWidth());
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        // The background is drawn first so that the view's own drawing lands on top of it.
        if (bgDrawable!=null) 
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);   
        else 
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }
    
    static String generatePDF() throws IOException{

    	Routines.debug("Début generatePDF"); 
        PdfDocument document = new PdfDocument();
        Paint paint = new Paint();
        // One page, numbered 1, holding the whole scaled bitmap from its top-left corner.
        PageInfo pageInfo = new PageInfo.Builder(pagewidth, pageHeight, 1).create();
        Page page=document.startPage(pageInfo);
        Canvas canvas=page.getCanvas();

        canvas.drawBitmap(scaledbmp, 0, 0, paint);

        document.finishPage(page);

        //write the document content
     
        if (file.exists ()) Routines.debug(file + " existe "); 
        else Routines.debug(file + " n'existe pas"); 
        file.setWritable(true);
        Routines.debug("file = " + file); 
        try (FileOutputStream out = new FileOutputStream(file)) {
        	document.writeTo(out);
		} 
        
    	catch (IOException e) {
			e.printStackTrace();
			document.close();
			return String.valueOf(e);
		}

        Routines.debug("PDF généré sur " + file); 
        Routines.debug("PDF file generated successfully.");                    

        //close the document
        document.close();
        return("OK");
    }

}
