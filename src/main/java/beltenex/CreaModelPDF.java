/*
 * Builds a one-page PDF form from a background JPEG and one fixed-width record line, writing field
 * values at fixed page coordinates over the image. Callers set the fiscal code with setCF and the
 * submission label with setInvio, then call creaPDF. creaPDF opens the document, adds the scaled
 * image and, for the default form kind, passes the line to drawnBeltenex to place the fields.
 * drawnBeltenex reads either a front-page layout at fixed offsets or a totals layout of
 * 24-character tagged blocks, and sends each value through small writeLine helpers that skip blank
 * or default values. The helpers share state through fields, and cb is set only while a creaPDF
 * call is writing text.
 */
package beltenex;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

//Crea pdf
public class CreaModelPDF extends PdfPageEventHelper {
    
    /**
     * Direct content of the current writer; it is assigned in creaPDF and set back to null after
     * endText, so the writeLine helpers work only inside a creaPDF call.
     */
    PdfContentByte cb = null; 
    String codiceFiscale="";
    String invio = "";
    /**
     * Shared baseline for the current row; drawnBeltenex moves it down the page, and creaPDF then
     * sets it to 20 for the footer.
     */
    int coord_Y = 740;
    /**
     * Slots 0 to 63 are set to "" before parsing, so slots the record never fills still reach the
     * helpers as strings rather than null.
     */
    String[] printMod;
    BaseFont bf;

    public void setCF(String _CF){
        this.codiceFiscale=_CF;
    }

    /**
     * The first four characters and the rest are each parsed as integers, which drops leading
     * zeros: "00120045" gives "Invio 12/45". Input shorter than five characters or with non-digits
     * throws, and the exception reaches the caller because this is outside the try.
     */
    public void setInvio(String _Invio){
        this.invio
        ="Invio "+Integer.parseInt(_Invio.substring(0, 4))+"/"+Integer.parseInt(_Invio.substring(4));
    } 

    /**
     * Defaults isSpesom to true, so resources come from the "beltenex" folder and the record
     * fields are drawn.
     */
    public void creaPDF (String aPercorso,String linea,boolean isFrontespizio) {
        
       this.creaPDF(aPercorso, linea, isFrontespizio, true);
       
    }

    
    /**
     * With isSpesom false the image comes from "pgm770" with a "CU" suffix, and only the image and
     * the invio footer are written. Every exception is caught and ignored, so a bad line or a
     * missing resource gives no signal and may leave a partial or empty file.
     */
    public void creaPDF (String aPercorso,String linea,boolean isFrontespizio, boolean isSpesom) {

        try{
           
            // Parsing writes up to index 48, well inside the 100 slots.
            printMod = new String[100];
            for (int i = 0; i<64; i++) printMod[i] = "";

            String source = "beltenex";
            String jp = "";
            
            if (!isSpesom) {
                source = "pgm770";
                jp = "CU";
            } 

            // Output is aPercorso plus "_Front.pdf" or "_Tot.pdf". The image is, for example,
            // "/beltenex/Frontespizio.jpg" at 50% or "/pgm770/TotaleCU.jpg" at 46%.
            String aNomeFile = aPercorso+"_Front.pdf";   
            String jpg = "Frontespizio"+jp;        
            float perce = 50F;
            if (!isFrontespizio) {  
                aNomeFile = aPercorso+"_Tot.pdf";
                jpg = "Totale"+jp;
                perce = 46F;
            }
            File vFile = new File(aNomeFile);
            if (vFile.exists()) vFile.delete();
            Document document = new Document();    
            PdfWriter writer = PdfWriter.getInstance (document, new FileOutputStream(aNomeFile));
            document.open ();
            // Loaded from the classpath root, so the JPEG must be packaged under the source
            // folder.
            Image logoInt = Image.getInstance(getClass().getResource("/"+source+"/"+jpg+".jpg"));
            logoInt.scalePercent(perce);
         
            document.add(logoInt);        
            
            // Taken after the image is added, so the text is drawn on the same page on top of it.
            cb = writer.getDirectContent();
          
            // Helvetica with WinAnsi encoding, not embedded; every helper draws with this font.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);  
            // All showTextAligned calls, including those inside drawnBeltenex, must come between
            // beginText and endText.
            cb.beginText();
            cb.setFontAndSize(bf, 15);
            if (isSpesom) drawnBeltenex(linea, isFrontespizio);
            // Footer baseline near the page bottom, written in 9 pt at x 20 whether or not fields
            // were drawn.
            coord_Y=20;                
            cb.setFontAndSize(bf, 9);
            cb.showTextAligned(Element.ALIGN_LEFT, invio, 20, coord_Y, 0);                               
            cb.endText();             
            cb=null;   
            document.close();
        
        }catch (Exception e) {
        }
    }    
    
    
    /**
     * Fills printMod from linea, then draws each slot at its own position. Font sizes change
     * between rows, and every call needs cb to be inside an open text block.
     */
    private void drawnBeltenex(String linea, boolean isFrontespizio){
        if (!isFrontespizio){
            printMod[0] = codiceFiscale; 
            printMod[1] = ""; // PIVA
            int ll=0;
            String rif = "";
            // blocchi da 24 caratteri: codice campo (8) + valore
            for (int i =89; i < 1897; i++) {
                 // Blocks start at offset 89 and step by 24: an 8-character code, then a
                 // 16-character value. The break keeps every block end below 1898, so the last
                 // possible block is 1865 to 1889, which gives 75 blocks at most. linea must reach
                 // each block it reads, or substring throws.
                 ll = i + 24;
                 if (ll >= 1898 ) break;
                 rif = linea.substring(i, ll);
                 // The first all-blank block ends the scan, so codes after a gap are never read.
                 if (rif.trim().equals("")) break;
                 // Each code fills one slot from 2 to 16. Unknown codes are ignored, and if a code
                 // repeats, the later block wins.
                 if (rif.startsWith("TA001001")) printMod[2] = rif.substring(8).trim();
                 if (rif.startsWith("TA002001")) printMod[3] = rif.substring(8).trim();
                 if (rif.startsWith("TA003001")) printMod[4] = rif.substring(8).trim();
                 if (rif.startsWith("TA003002")) printMod[5] = rif.substring(8).trim();
                 if (rif.startsWith("TA003003")) printMod[6] = rif.substring(8).trim();
                 if (rif.startsWith("TA004001")) printMod[7] = rif.substring(8).trim();
                 if (rif.startsWith("TA004002")) printMod[8] = rif.substring(8).trim();
                 if (rif.startsWith("TA005001")) printMod[9] = rif.substring(8).trim();
                 if (rif.startsWith("TA005002")) printMod[10] = rif.substring(8).trim();
                 if (rif.startsWith("TA006001")) printMod[11] = rif.substring(8).trim();
                 if (rif.startsWith("TA007001")) printMod[12] = rif.substring(8).trim();
                 if (rif.startsWith("TA008001")) printMod[13] = rif.substring(8).trim();
                 if (rif.startsWith("TA009001")) printMod[14] = rif.substring(8).trim();
                 if (rif.startsWith("TA010001")) printMod[15] = rif.substring(8).trim();
                 if (rif.startsWith("TA011001")) printMod[16] = rif.substring(8).trim();
                 // Together with the loop's i++, this moves i exactly 24 characters to the next
                 // block.
                 i=ll-1;
            }
            // Rows step down mostly 48 points from 715, with up to three values per row at x 180,
            // 330 and 480.
            coord_Y=768;
            cb.setFontAndSize(bf, 15);
            
            int col_1 = 180;
            int col_2 = 330;
            int col_3 = 480;            
            writeLineDiv(printMod[0], "", 130, coord_Y);
            // printMod[1] was just set to "", so writeLineCF draws no characters here.
            writeLineCF(printMod[1], 474, coord_Y);
            coord_Y=715;
            writeLineDiv(printMod[2], "",col_1, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[3], "",col_1, coord_Y);
            coord_Y-=50;
            writeLineDiv(printMod[4], "",col_1, coord_Y);
            writeLineDiv(printMod[5], "",col_2, coord_Y);
            writeLineDiv(printMod[6], "",col_3, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[7], "",col_1, coord_Y);
            writeLineDiv(printMod[8], "",col_2, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[9], "",col_1, coord_Y);
            writeLineDiv(printMod[10], "",col_2, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[11], "",col_1, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[12], "",col_1, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[13], "",col_1, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[14], "",col_1, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[15], "",col_1, coord_Y);
            coord_Y-=48;
            writeLineDiv(printMod[16], "",col_1, coord_Y);
                            
        }
                
        else {

            // Front-page record read at fixed offsets; linea must be at least 601 characters long,
            // or substring throws and the whole PDF is abandoned by the catch in creaPDF.
            printMod[0] = codiceFiscale;  
            printMod[1] = linea.substring(375, 379);
            printMod[2] = linea.substring(379, 381);
            printMod[3] = linea.substring(89, 90); // Dett
            printMod[4] = linea.substring(90, 91); // 35bis
            printMod[5] = linea.substring(91, 92); // Nominativi
            printMod[6] = linea.substring(92, 109); // Ammontare
            printMod[7] =linea.substring(109, 115); // Codice_valuta
            // Single-character flags; later they are drawn as an X only when they equal "1".
            printMod[8] = linea.substring(115, 116);
            printMod[9] = linea.substring(116, 117);
            printMod[10] = linea.substring(117, 118);
            printMod[11] = linea.substring(118, 119);
            printMod[12] = linea.substring(119, 120);
            printMod[13] = linea.substring(120, 121);
            printMod[14] = linea.substring(121, 122);
            printMod[15] =linea.substring(122, 123);
            printMod[16] = linea.substring(123, 124);
            printMod[17] = linea.substring(124, 125);
            printMod[18] =linea.substring(125, 126);
            printMod[19] =linea.substring(126, 127); // Art7
            printMod[20] = linea.substring(127, 128);
            printMod[21] = linea.substring(129, 140);
            printMod[22] = "";
            printMod[23] = linea.substring(140, 146);//Cod. stato nascita
            printMod[24] = linea.substring(170, 220);//Ragione sociale
            printMod[25] = linea.substring(146, 158); // Persiva
            printMod[26] = linea.substring(158, 170);
            printMod[27] = linea.substring(220, 244);
            printMod[28] = linea.substring(244, 264);
            printMod[29] = linea.substring(264, 265);
            printMod[30] = linea.substring(265, 273);
            printMod[31] = linea.substring(273, 313);
            printMod[32] = linea.substring(313, 315);
            printMod[33] = linea.substring(315, 375); // Indirizzo_Comune/Località estera

            printMod[34] = linea.substring(381, 397);//CF_Sott
            printMod[35] = linea.substring(397, 399); // Codice stato estero

            printMod[36] = linea.substring(399, 407); // Data nascita
            printMod[37] = linea.substring(407, 415); // Data costituzione

            printMod[38] = linea.substring(415, 439);
            printMod[39] = linea.substring(439, 459);
            printMod[40] = linea.substring(459, 460);
            printMod[41] = linea.substring(460, 468);
            printMod[42] = linea.substring(468, 508);
            printMod[43] = linea.substring(508, 510);
            printMod[44] = linea.substring(510, 570);
            printMod[45] = linea.substring(570, 586); // CF_crea 
            printMod[46] = linea.substring(591, 592); // Controllo
            printMod[47] = linea.substring(586, 591); // Sede efficienza unica (SEU)
            printMod[48] = linea.substring(593, 601);

            coord_Y=740;
            // The fiscal code is drawn one character per box, 14 points apart, starting at x 360.
            writeLineCF(printMod[0], 360, coord_Y); // CF
            coord_Y=673;
            cb.showTextAligned(Element.ALIGN_CENTER, printMod[1], 388, coord_Y, 0);  // Anno
            
            writeLineDiv(printMod[2], "", 540, coord_Y); // Invio

            coord_Y=649;
            writeLineEq_X(printMod[3], "1", 180, coord_Y);
            writeLineEq_X(printMod[4], "1", 235, coord_Y);
            writeLineEq_X(printMod[5], "1", 290, coord_Y);            
            cb.setFontAndSize(bf, 8);
            // Smaller font for the 17-digit amount, which is skipped when it is all zeros; the
            // 6-character currency code is skipped when it is "000000".
            writeLineDiv(printMod[6], "00000000000000000", 365, coord_Y);
            writeLineDiv(printMod[7], "000000", 520, coord_Y);
            cb.setFontAndSize(bf, 15);

            coord_Y=625;
            writeLineEq_X(printMod[8], "1", 249, coord_Y);
            writeLineEq_X(printMod[9], "1", 510, coord_Y);
            
            coord_Y=579;
            writeLineEq_X(printMod[10], "1", 249, coord_Y);  // art38
            writeLineEq_X(printMod[11], "1", 379, coord_Y);
            writeLineEq_X(printMod[12], "1", 510, coord_Y);           
             
            coord_Y=533;
            writeLineEq_X(printMod[13], "1", 249, coord_Y);  // dogane
            writeLineEq_X(printMod[14], "1", 379, coord_Y);
            writeLineEq_X(printMod[15], "1", 510, coord_Y);            
             
            coord_Y=511;
            writeLineEq_X(printMod[16], "1", 249, coord_Y);  // intra
            writeLineEq_X(printMod[17], "1", 379, coord_Y);
            writeLineEq_X(printMod[18], "1", 510, coord_Y); 

            coord_Y=477;
            // Slot 20 goes in the left box and slot 19 in the right box of this row.
            writeLineEq_X(printMod[20], "1", 249, coord_Y);    // 7 bis   
            writeLineEq_X(printMod[19], "1", 510, coord_Y);    // 7 ter   

            coord_Y=430;
            cb.setFontAndSize(bf, 12);          
            writeLineCF(printMod[21], 150, coord_Y);
            writeLineCF(printMod[22], 308, coord_Y);    
            writeLineDiv(printMod[23], "", 530, coord_Y);      
     
            coord_Y=409;
            // 6 pt lets the 50-character name at offsets 170 to 220 fit its field.
            cb.setFontAndSize(bf, 6);   
            writeLineDiv(printMod[24], "", 146, coord_Y);   
            cb.setFontAndSize(bf, 12);
            writeLineDiv(printMod[25], "", 308, coord_Y);    
            writeLineDiv(printMod[26], "", 460, coord_Y);    

            coord_Y=375;
            cb.setFontAndSize(bf, 11);
            writeLineDiv(printMod[27], "", 146, coord_Y);              
            writeLineDiv(printMod[28], "", 320, coord_Y);              

            coord_Y=374;
            // The same slot is tested against both "M" and "F", so only the matching box shows
            // that letter.
            writeLineEq(printMod[29], "M", 533, coord_Y);              
            writeLineEq(printMod[29], "F", 560, coord_Y);       

            coord_Y=353;    
            // An 8-character value is split into three parts placed 34 points apart; see
            // writeLineData.
            writeLineData(printMod[30], 157, coord_Y);
            writeLineDiv(printMod[31], "", 268, coord_Y);              
            writeLineDiv(printMod[32], "", 535, coord_Y);              

            coord_Y=320;    
            writeLineDiv(printMod[33], "", 146, coord_Y);              
   
            coord_Y=259;    
            writeLineCF(printMod[34],150, coord_Y);              
            writeLineDiv(printMod[35], "00",537, coord_Y);             

            coord_Y=225;    
            writeLineData(printMod[36], 268, coord_Y); 
            writeLineData(printMod[37], 470, coord_Y);
 
            coord_Y=191;    
            writeLineDiv(printMod[38], "", 146, coord_Y);              
            writeLineDiv(printMod[39], "", 320, coord_Y);              

            coord_Y=190;
            writeLineEq(printMod[40], "M", 533, coord_Y);              
            writeLineEq(printMod[40], "F", 560, coord_Y); 
             
            coord_Y=167;    
            writeLineData(printMod[41], 157, coord_Y);             
            writeLineDiv(printMod[42], "", 268, coord_Y);                
            writeLineDiv(printMod[43], "", 535, coord_Y);                

            coord_Y=137;    
            writeLineDiv(printMod[44], "", 146, coord_Y);                      

            coord_Y=89;   
            writeLineCF(printMod[45], 150, coord_Y);             
            // Defaults "0" and "00000" mean empty and are not printed.
            writeLineDiv(printMod[46], "0", 415, coord_Y);    
            writeLineDiv(printMod[47], "00000", 520, coord_Y);

            coord_Y=65;    
            writeLineData(printMod[48], 227, coord_Y);          

        }
    }

    /**
     * Draws nothing unless the trimmed value is exactly 8 characters and not "0" or "00000000".
     * Otherwise it centers three parts at x, x+34 and x+68: "12345678" gives "12", "34", "5678".
     */
    private void writeLineData(String aVal, int coord_X, int coord_Y){
       if ( !(aVal.trim().length()==8) || aVal.trim().equals("0")  || aVal.trim().equals("00000000")) return ;
       cb.showTextAligned(Element.ALIGN_CENTER, aVal.substring(0,2), coord_X, coord_Y, 0);
       coord_X+=34;
       cb.showTextAligned(Element.ALIGN_CENTER, aVal.substring(2,4), coord_X, coord_Y, 0);
       coord_X+=34;
       cb.showTextAligned(Element.ALIGN_CENTER, aVal.substring(4), coord_X, coord_Y, 0);        
        
    }
    
 
    
    /**
     * Draws aVal left-aligned, untrimmed, unless its trimmed form equals aDiverso. Passing ""
     * suppresses blank fields; passing a zero pattern suppresses default numbers.
     */
    private void writeLineDiv(String aVal, String aDiverso, int coord_X, int coord_Y){
       if (aVal.trim().equals(aDiverso))return ;
        
       cb.showTextAligned(Element.ALIGN_LEFT, aVal, coord_X, coord_Y, 0);        
        
    }
    /**
     * Prints the value itself only when its trimmed form matches aUguale; it is used for the M/F
     * boxes.
     */
    private void writeLineEq(String aVal, String aUguale, int coord_X, int coord_Y){
       if (aVal.trim().equals(aUguale)){    
           cb.showTextAligned(Element.ALIGN_LEFT, aVal, coord_X, coord_Y, 0);
       }
    }  
    /**
     * Marks a checkbox by centering "X" when the trimmed value equals aUguale, usually "1".
     */
    private void writeLineEq_X(String aVal, String aUguale, int coord_X, int coord_Y){
        if (aVal.trim().equals(aUguale)){
            cb.showTextAligned(Element.ALIGN_CENTER, "X", coord_X, coord_Y, 0);
        }
    }   
   
    /**
     * Centers one character per box, stepping 14 points. The count is the trimmed length, and
     * characters are taken from the start of aVal, so a 16-character code spans 210 points from
     * the first center to the last.
     */
    private void writeLineCF(String aVal, int coord_X, int coord_Y){
        for (int i=0; i<aVal.trim().length(); i++){           
           char carattere = aVal.charAt(i);
           
           cb.showTextAligned(Element.ALIGN_CENTER, ""+carattere, coord_X, coord_Y, 0);
           coord_X+=14;
        }

    }       
 
}
