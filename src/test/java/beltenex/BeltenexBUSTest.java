/*
 * Runs BeltenexBUS end to end on CSV input built with so, line and fe, written into a temporary
 * folder through Records. elabora always passes the same declarant profile and writes every output
 * under the "out" prefix, where the tests read it back. The tests cover detailed and aggregated
 * output, rejection of negative or malformed amounts, splitting by numRigheFileMax, the Black List
 * and San Marino quadri, and checkFileMinisteriale. Record checks match fixed-width fragments in
 * which an 8-character field code is followed by a 16-character right-aligned value.
 */
package beltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Records;

/** BeltenexBUS: the ministerial files, totals, PDFs and diagnostics from a CSV input. */
public class BeltenexBUSTest {
  /**
   * Each test gets a fresh root folder, so output files from one test never meet another.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Builds a pipe-joined row of 35 fields: blanks everywhere, the quadro in field 0, "1" in fields
   * 31 and 32, then index/value pairs overwrite. line("FE", 12, "100") puts "100" in field 12; an
   * odd-length pair list throws.
   */
  static String line(String quadro, Object... indexesAndValues) {
    String[] f = new String[35];
    Arrays.fill(f, " ");
    f[0] = quadro;
    f[31] = "1";
    f[32] = "1";
    for (int i = 0; i < indexesAndValues.length; i += 2) f[(Integer) indexesAndValues[i]] = String.valueOf(indexesAndValues[i + 1]);
    return String.join("|", f);
  }

  /**
   * Produces sixteen SO rows numbered SO001 to SO016; String.format("SO0%02d|%s", 10, v) gives
   * "SO010|v".
   */
  static List<String> so() {
    List<String> l = new ArrayList<>();
    String[] so = {"RSSMRA80A01H501U", "01234567890", "620100", " ", " ", " ", "ROSSI", "MARIO", "M", "01011980",
        "ROMA", "RM", " ", "2017", "0", "SFTWR00000000001"};
    for (int i = 0; i < so.length; i++) l.add(String.format("SO0%02d|%s", i + 1, so[i]));
    return l;
  }

  /**
   * Fixes the FE fields shared by most tests and leaves the VAT number, document number and the
   * two amounts to the caller, in fields 1, 9, 12 and 13.
   */
  static String fe(String piva, String numero, String importo, String imposta) {
    return line("FE", 1, piva, 3, "N", 7, "15012017", 8, "20012017", 9, numero, 10, "C", 11, "FA", 12, importo, 13, imposta);
  }

  private File csv(List<String> lines) throws Exception {
    return Records.write(tmp.newFile("in.csv"), lines.toArray(new String[0]));
  }

  /**
   * Only the type, the management mode, the input file and the two totals flags vary; the totali
   * argument fills both flag slots. A return of "" means success, and anything else is a message.
   */
  private String elabora(BeltenexBUS bus, String tipo, String gestione, File in, boolean totali) {
    return bus.elabora(tipo, "01/03/2017", gestione, in.getPath(), tmp.getRoot().getPath(), "Ordinaria", "", "", "01", "", "",
        "RSSMRA80A01H501U", "01", "", "", "ROSSI", "MARIO", "M", "01011980", "ROMA", "RM", "", out(), "061234", "", "a@b.it",
        "RSSMRA80A01H501U", true, totali, totali, true, true);
  }

  /**
   * Every output is named from this prefix plus a suffix, for example out_0.txt or out_Tot_In.txt.
   */
  private String out() {
    return new File(tmp.getRoot(), "out").getPath();
  }

  private List<String> file(String suffix) throws Exception {
    return Records.lines(new File(out() + suffix));
  }

  /** The content stream of a PDF's first page, where each text is drawn at its place ("... x y Tm\n(text)Tj"). */
  private String page(String suffix) throws Exception {
    // The content is decoded as ISO-8859-1 so that each byte maps to one character and the text
    // operators can be searched as plain strings.
    PdfReader reader = new PdfReader(out() + suffix);
    try {
      return new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
    } finally {
      reader.close();
    }
  }

  /**
   * Of the five data rows, the last has its date moved to 2016; the run still returns "", but the
   * diagnostic names that row's VAT number.
   */
  @Test
  public void dettagliataWritesTheFileTotalsPdfsAndDiagnostics() throws Exception {
    List<String> in = so();
    in.add(fe("01234567891", "1", "1000,50", "220,5"));
    in.add(fe("01234567891", "2", "2000000", "440000"));
    in.add(line("NE", 1, "01234567891", 7, "15022017", 8, "20022017", 9, "3", 10, "C", 11, "NC", 12, "100", 13, "22"));
    in.add(line("DF", 2, "VRDLGU70B02F205X", 8, "20032017", 12, "1000000", 13, "0"));
    in.add(fe("01234567892", "9", "10", "2").replace("20012017", "20012016"));
    assertEquals("", elabora(new BeltenexBUS(), "Beltenex", "Dettagliata", csv(in), true));

    List<String> lines = file("_0.txt");
    // Seven records are expected: A, B, three D records for FE, NE and DF, then E and Z.
    assertEquals(7, lines.size());
    assertTrue(lines.get(0).startsWith("A              NSP0001RSSMRA80A01H501U"));
    assertTrue(lines.get(1).startsWith("BRSSMRA80A01H501U00000001"));
    String fe = lines.get(2);
    assertTrue(fe.startsWith("DRSSMRA80A01H501U00000001"));
    assertTrue(fe.contains("FE00100101234567891     "));
    // Amounts are rounded to whole units and right-aligned in 16 characters, so 1000,50 becomes
    // 1001 and 220,5 becomes 221.
    assertTrue(fe.contains("FE001010            1001FE001011             221"));
    assertFalse(fe.contains("FE001012"));
    assertTrue(fe.contains("FE002010         2000000FE002011          440000FE002012               1"));
    // The NE amounts entered as 100 and 22 are written as -100 and -22.
    assertTrue(lines.get(3).contains("NE001006            -100NE001007             -22"));
    assertTrue(lines.get(4).contains("DF001003         1000000DF001005               1"));
    assertTrue(lines.get(5).startsWith("E") && lines.get(5).contains("TA004001               2TA006001               1"));
    assertTrue(lines.get(6).startsWith("Z              000000001000000000000000003000000001"));
    for (String l : lines) assertEquals(1898, l.length());
    // Each of the 7 records is 1898 characters plus CR LF, giving 7 × 1900 = 13300 bytes.
    assertEquals(7 * 1900, new File(out() + "_0.txt").length()); // each record ends in CR LF

    List<String> totIn = file("_Tot_In.txt");
    assertTrue(totIn.contains("##Tipo Record :FE0"));
    // The input totals include the 2016 row: 1000.50 + 2000000 + 10 = 2001010.50.
    assertTrue(totIn.contains("       Totale Imponibile :2001010.50"));
    List<String> totOut = file("_0_Tot_Out.txt");
    assertEquals("       Totale Operazioni :2", totOut.get(totOut.indexOf("##Tipo Record :FE") + 1));
    // The output totals use the rounded 1001 and skip the 2016 row: 1001 + 2000000 = 2001001, over
    // 2 operations.
    assertEquals("       Totale Imponibile :2001001", totOut.get(totOut.indexOf("##Tipo Record :FE") + 2));
    assertEquals("       Totale Imponibile :-100", totOut.get(totOut.indexOf("##Tipo Record :NE") + 2));
    assertTrue(String.join("\n", file("_Diag.txt")).contains("PIVA: 01234567892"));
    assertTrue(new File(out() + "_0_Front.pdf").length() > 0);
    assertTrue(new File(out() + "_0_Tot.pdf").length() > 0);
    // The workbook's first sheet is named after the quadro and holds the rounded amount as the
    // text "1001" in column 11.
    try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(out() + "_0.xls"))) {
      assertEquals("FE", wb.getSheetAt(0).getSheetName());
      assertEquals("Importo", wb.getSheetAt(0).getRow(0).getCell(11).getStringCellValue());
      assertEquals("1001", wb.getSheetAt(0).getRow(1).getCell(11).getStringCellValue());
    }
  }

  /**
   * In Aggregata mode, rows for the same counterpart are summed, and a trailing minus counts as
   * negative: 1000 − 500 = 500 taxable, 220 − 110 = 110 tax, and 2 operations.
   */
  @Test
  public void aggregataSumsByCounterpartAndAcceptsNegatives() throws Exception {
    List<String> in = so();
    in.add(fe("01234567891", "1", "1000", "220"));
    in.add(fe("01234567891", "2", "500-", "110-"));
    in.add(line("NE", 1, "01234567891", 7, "15022017", 8, "20022017", 9, "3", 10, "C", 11, "NC", 12, "100", 13, "22"));
    in.add(fe("05555555555", "4", "0,30", "0"));
    // The "S" in field 6 keeps this row, and its VAT number, out of the output file.
    in.add(line("FE", 1, "01234567893", 6, "S", 8, "20012017", 9, "5", 10, "C", 11, "FA", 12, "100", 13, "22")); // reverse charge: left out
    assertEquals("", elabora(new BeltenexBUS(), "Beltenex", "Aggregata", csv(in), false));
    List<String> lines = file("_0.txt");
    // Five records are expected: A, B, a single C record with both counterparts, E and Z.
    assertEquals(5, lines.size());
    assertTrue(lines.get(4).startsWith("Z"));
    assertFalse(String.join("\n", lines).contains("@@@@@@@@"));
    assertFalse(lines.get(2).contains("01234567893"));
    String c = lines.get(2);
    assertTrue(c.startsWith("C"));
    // The five characters before "001" plus the VAT number are that counterpart's quadro and
    // module code; reusing them finds its other fields whichever module number it received.
    String prefix = c.substring(c.indexOf("001" + "01234567891     ") - 5, c.indexOf("001" + "01234567891     "));
    assertTrue(c.contains(prefix + "004               2"));
    assertTrue(c.contains(prefix + "007             500"));
    assertTrue(c.contains(prefix + "008             110"));
    assertTrue(c.contains(prefix + "015             100"));
    int other = c.indexOf("001" + "05555555555     ") - 5;
    // The other counterpart's 0,30 appears as 1 in its 007 field.
    assertTrue(c.contains(c.substring(other, other + 5) + "007               1"));
    assertTrue(lines.get(3).contains("TA001001               2"));
  }

  @Test
  public void negativeAmountsAreRefusedInDettagliata() throws Exception {
    List<String> in = so();
    // A leading minus is refused in Dettagliata mode, and the message names the record type and
    // the VAT number.
    in.add(fe("01234567891", "1", "-500", "-110"));
    String msg = elabora(new BeltenexBUS(), "Beltenex", "Dettagliata", csv(in), true);
    assertTrue(msg, msg.startsWith("Attenzione! Errore nella lettura della riga: Tipo Rec: FE | PIVA: 01234567891"));
  }

  @Test
  public void aBadAmountIsReportedWithItsLine() throws Exception {
    List<String> in = so();
    // "1O0" contains a letter O, so parsing fails and the message quotes the document number and
    // the raw amount.
    in.add(line("NE", 1, "01234567891", 7, "15022017", 8, "20022017", 9, "3", 10, "C", 11, "NC", 12, "1O0", 13, "22"));
    String msg = elabora(new BeltenexBUS(), "Beltenex", "Dettagliata", csv(in), false);
    assertTrue(msg, msg.contains("Num.Doc.: 3 | Importo: 1O0"));
    assertFalse(new File(out() + "_1.txt").exists());
  }

  @Test
  public void moreLinesThanTheMaximumSplitIntoSeveralFiles() throws Exception {
    List<String> in = so();
    // Fourteen FE rows spread over ten VAT numbers, since i % 10 cycles the last digit; setting
    // numRigheFileMax to 1 forces the split into a second file.
    for (int i = 1; i <= 14; i++) in.add(fe("0123456789" + (i % 10), "" + i, "100", "22"));
    BeltenexBUS bus = new BeltenexBUS();
    bus.numRigheFileMax = 1;
    assertEquals("", elabora(bus, "Beltenex", "Dettagliata", csv(in), false));
    List<String> first = file("_0.txt");
    List<String> second = file("_1.txt");
    assertEquals("A", first.get(0).substring(0, 1));
    assertTrue(first.get(0).contains("00010002"));
    assertTrue(second.get(0).contains("00020002"));
    // Each split file is complete on its own: it starts with its A record, repeats the B record,
    // and ends with Z.
    assertTrue(second.get(1).startsWith("B"));
    assertTrue(first.get(first.size() - 1).startsWith("Z"));
    assertTrue(second.get(second.size() - 1).startsWith("Z"));
    for (String front : new String[] {"_0_Front.pdf", "_1_Front.pdf"}) {
      assertTrue(front, page(front).contains(" 740 Tm\n(R)Tj")); // the tax code's first character, at y=740
    }
  }

  @Test
  public void blackListAndSanMarinoWriteTheirQuadri() throws Exception {
    List<String> in = so();
    // A BL row carrying a person's details, and an SE row whose 26-character name is longer than
    // one 16-character value.
    in.add(line("BL", 8, "20012017", 9, "1", 10, "C", 11, "FA", 12, "1000", 13, "0", 14, "BIANCHI", 15, "ANNA",
        16, "01011970", 17, "LUGANO", 18, "EE", 19, "071", 27, "S", 28, "N", 29, "N", 30, "BL30"));
    in.add(line("SE", 8, "20012017", 9, "5", 10, "A", 11, "FA", 12, "300", 13, "66", 22, "ALFA SRL DI SAN MARINO SPA",
        23, "SAN MARINO", 24, "037", 25, "VIA DEL MONTE", 29, "M", 30, "BL30"));
    File csv = csv(in);
    // The same CSV goes through "Black List" and then "San Marino"; the second run overwrites
    // out_0.txt.
    assertEquals("", elabora(new BeltenexBUS(), "Black List", "", csv, false));
    String bl = String.join("\n", file("_0.txt"));
    assertTrue(bl.contains("BL001001BIANCHI         BL001002ANNA"));
    assertTrue(bl.contains("BL002002               1"));
    assertTrue(bl.contains("BL003001            1000"));
    // The overflow continues in a second field with the same code and a leading "+": "ALFA SRL DI
    // SAN " then "+MARINO SPA".
    assertTrue(bl.contains("BL001007ALFA SRL DI SAN BL001007+MARINO SPA"));
    assertTrue(bl.contains("BL006001             300BL006002              66"));

    assertEquals("", elabora(new BeltenexBUS(), "San Marino", "", csv, false));
    String se = String.join("\n", file("_0.txt"));
    assertTrue(se.contains("SE001007ALFA SRL DI SAN SE001007+MARINO SPA"));
    assertTrue(se.contains("SE001015             300SE001016              66"));
  }

  @Test
  public void checkFileMinisterialeMakesPdfsDiagnosticsAndTotals() throws Exception {
    List<String> in = so();
    in.add(fe("01234567891", "1", "1000", "220"));
    elabora(new BeltenexBUS(), "Beltenex", "Dettagliata", csv(in), false);
    // An empty CR LF line is appended, so checkFileMinisteriale must accept a trailing blank line
    // and still return "".
    java.nio.file.Files.write(new File(out() + "_0.txt").toPath(), "\r\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
    String check = new File(tmp.getRoot(), "check").getPath();
    assertEquals("", new BeltenexBUS().checkFileMinisteriale(out() + "_0.txt", tmp.getRoot().getPath(), check));
    assertTrue(new File(check + "_0_Front.pdf").length() > 0);
    assertTrue(new File(check + "_0_Tot.pdf").length() > 0);
    assertTrue(new File(check + "_0.xls").length() > 0);
    List<String> tot = Records.lines(new File(check + "_0_Tot_Out.txt"));
    // The totals read back from the file give an FE imposta of 220, the value of the single input
    // row.
    assertEquals("       Totale Imposta :220", tot.get(tot.indexOf("##Tipo Record :FE") + 3));
  }
}
