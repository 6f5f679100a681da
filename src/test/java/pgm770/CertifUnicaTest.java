/*
 * Drives the Certificazione Unica window, CertifUnicaMain, through its own text fields, combos and
 * buttons, and reads the results back from its components and from the files it writes. Each test
 * points user.home at a fresh temporary folder. It restarts the dialog watcher, so any message the
 * window shows is recorded and can be read with Dialogs.last(). Input files are built from
 * fixed-width B and H records. importa loads them into a new window, and creaFile then writes the
 * ministerial file. Later tests reopen that file in a fresh window in print, annulment and
 * substitute modes. The last test calls Form770_2016.formatta directly, without a window.
 */
package pgm770;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Records.record;
import static testsupport.Swing.call;
import static testsupport.Swing.click;
import static testsupport.Swing.get;
import static testsupport.Swing.text;
import static testsupport.Swing.type;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Dialogs;
import testsupport.Records;

/** Certificazione Unica: every mode of the window, driven through its own buttons. */
public class CertifUnicaTest {
  /**
   * Each test gets a new folder, which holds the replaced home, the input files and every output;
   * JUnit deletes it after the test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private CertifUnicaMain window;
  private String home;

  @Before
  public void setUp() throws Exception {
    // The real user.home is saved here so tearDown can restore it.
    home = System.getProperty("user.home");
    // A new window shows the input and output paths of the previous run, as the end of the
    // creaFile test checks. Pointing the home at the temporary folder keeps those paths from being
    // read from or written to the real home.
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    // Clears the messages and queued replies left by an earlier test; the watcher thread itself is
    // created only once per JVM.
    Dialogs.start();
  }

  @After
  public void tearDown() {
    // window stays null in a test that never builds one, such as the direct formatta test.
    if (window != null) window.dispose();
    System.setProperty("user.home", home);
  }

  /**
   * A 900-character B record. Offsets are zero-based positions in the record, with the type letter
   * at 0. The import test maps offset 1 to fCodFiscSostImpo, 79 to fDenominazione, 416 to
   * fComuneResFis, 606 to fCodCarica and 799 to fNumCertif.
   */
  static String recordB() {
    return record('B', 900, 1, "01234567890     ", 17, "SFTWR00000000001", 79, "ALFA SPA",
        139, "620100", 145, "0612345678", 169, "info@alfa.it", 416, "ROMA", 456, "RM", 458, "VIA ROMA 1",
        493, "00100", 590, "RSSMRA80A01H501U", 606, "12", 608, "ROSSI", 632, "MARIO", 799, "00000002");
  }

  /**
   * A 763-character H record whose fiscal code sits at both 25 and 73. The fields that vary
   * between tests are the mark at 387, the causale at 575, the catastale at 578 and the field at
   * 543. Amounts are 15-digit fields with two implied decimals: 000000001234567 at 408 comes out
   * as AU001005 12345,67.
   */
  static String recordH(String cf, String mark, String causale, String catastale, String negative) {
    return record('H', 763, 1, "01234567890     ", 25, cf, 41, "SFTWR00000000001", 73, cf,
        89, "VERDI", 124, "LUIGI", 159, "M", 160, "02021970", 168, "MILANO", 208, "MI",
        210, "MONTE", 250, "TN", 289, "ROMA", 309, "VIA APPIA 2", 387, mark, 388, "2017",
        393, "000000000000000", 408, "000000001234567", 423, "000000000000000", 438, "000000000050000",
        453, "000000000000000", 468, "000000000000000", 483, "000000000010000", 498, "000000000000000",
        513, "000000000000100", 528, "000000000000000", 543, negative, 558, "000000000000000",
        575, causale, 578, catastale, 688, "000000000000000", 703, "000000000000000",
        718, "000000000000000", 733, "000000000000000", 748, "000000000000000");
  }

  /**
   * One B record and three H records. The second H record carries mark S, and only the first and
   * third get D/H pairs in the written file. The third has causale N, a catastale code and a
   * non-zero field at 543.
   */
  private File input() throws Exception {
    return Records.write(tmp.newFile("input.txt"), recordB(),
        recordH("VRDLGU70B02F205X", " ", "A ", "    ", "000000000000000"),
        recordH("BNCLRA75C41F205Y", "S", "A ", "    ", "000000000000000"),
        recordH("NRIPLA60D01L219Z", " ", "N ", "F476", "0000000000001J0"));
  }

  /** Opens the window in creation mode and imports the input file the tests make. */
  private void importa() throws Exception {
    // The input path has to be typed before bImportaDati is clicked, because the import reads it
    // from the field.
    File in = input();
    window = new CertifUnicaMain();
    type(window, "fPercorsoInput", in.getPath());
    click(window, "bImportaDati");
  }

  /**
   * Builds on importa and leaves the window open with out.txt written in the temporary root,
   * signed 15032018.
   */
  private File creaFile() throws Exception {
    importa();
    File out = new File(tmp.getRoot(), "out.txt");
    type(window, "fPercorsoOutput", out.getPath());
    type(window, "fDataFirma", "15032018");
    click(window, "bCreaFile");
    return out;
  }

  @Test
  public void importaDatiFillsTheFormAndKeepsTheHRecords() throws Exception {
    importa();
    assertEquals("01234567890     ", text(window, "fCodFiscSostImpo"));
    assertEquals("ALFA SPA", text(window, "fDenominazione").trim());
    assertEquals("ROMA", text(window, "fComuneResFis").trim());
    assertEquals("00000002", text(window, "fNumCertif"));
    assertEquals("12", ((JComboBox<?>) get(window, "fCodCarica")).getSelectedItem());
    // wUtil keeps every H record that was read, the S-marked one included, so the count is 3 even
    // though only two are written later.
    Util util = get(window, "wUtil");
    assertEquals(3, util.records.size());

    // a persona fisica: blank denominazione, residence at 320-402; every later field is copied too
    type(window, "fPercorsoInput", Records.write(tmp.newFile("persona.txt"), record('B', 900, 1, "RSSMRA80A01H501U",
        17, "SFTWR00000000001", 35, "ROSSI", 59, "MARIO", 139, "620100", 145, "0698765432", 169, "MARIO@ROSSI.IT",
        320, "MILANO", 590, "BNCLRA75C41F205Y", 606, "01", 608, "BIANCHI", 799, "00000001", 807, "INTRM00000000001",
        830, "01032018")).getPath());
    // A second import into the same window, this time with a blank denominazione and the residence
    // at 320 instead of 416. The assertions check that every field of the form is replaced, down
    // to the Data Impegno at 830.
    click(window, "bImportaDati");
    assertEquals("MILANO", text(window, "fComuneResFis").trim());
    assertEquals("", text(window, "fDenominazione").trim());
    assertEquals("0698765432", text(window, "fTelefFis").trim());
    assertEquals("MARIO@ROSSI.IT", text(window, "fEmailFis").trim());
    assertEquals("BNCLRA75C41F205Y", text(window, "fCodFiscFisRappres"));
    assertEquals("BIANCHI", text(window, "fCognomeRappres").trim());
    assertEquals("01", ((JComboBox<?>) get(window, "fCodCarica")).getSelectedItem());
    assertEquals("INTRM00000000001", text(window, "fCodFiscInterTrasm"));
    assertEquals("01032018", text(window, "fDataImpCAF"));
  }

  @Test
  public void creaFileWritesADAndHRecordPerUnmarkedRecordAndRemembersThePaths() throws Exception {
    File out = creaFile();
    assertEquals("Operazione Terminata Correttamente", Dialogs.last());
    List<String> lines = Records.lines(out);
    // A, B, two D/H pairs and Z; the S-marked H record produces no lines.
    assertEquals(7, lines.size());
    assertTrue(lines.get(0).startsWith("A              CUR1801" + "01234567890     "));
    assertTrue(lines.get(1).startsWith("B01234567890     00000001"));
    // D progressives 00001 and 00002 follow the order of the unmarked H records.
    assertTrue(lines.get(2).startsWith("D01234567890     00000001VRDLGU70B02F205X00001"));
    assertTrue(lines.get(2).contains("DA001001" + "01234567890     " + "DA001002ALFA SPA"));
    // The data firma typed in creaFile appears here, in DA003001.
    assertTrue(lines.get(2).contains("DA003001        15032018DA003002               1"));
    assertTrue(lines.get(3).startsWith("H01234567890     00000001VRDLGU70B02F205X00001"));
    assertTrue(lines.get(3).contains("AU001001A               AU001002            2017"));
    assertTrue(lines.get(3).contains("AU001005        12345,67"));
    assertTrue(lines.get(3).contains("AU001013          100,00"));
    assertTrue(lines.get(4).startsWith("D01234567890     00000001NRIPLA60D01L219Z00002"));
    assertTrue(lines.get(5).contains("AU001012          100,00"));
    assertTrue(lines.get(6).startsWith("Z              000000001000000000000000002000000000000000002000000000"));
    // Every record is padded to 1898 characters.
    for (String line : lines) assertEquals(1898, line.length());

    // A fresh window reloads the paths of the last run from the temporary home.
    window.dispose();
    window = new CertifUnicaMain();
    assertEquals(new File(tmp.getRoot(), "input.txt").getPath(), text(window, "fPercorsoInput"));
    assertEquals(out.getPath(), text(window, "fPercorsoOutput"));
  }

  @Test
  public void creaFileStopsOnAMissingDataFirmaOrBadIntermediaryData() throws Exception {
    // No data firma has been typed yet, so the first click must stop on that check before any
    // other.
    importa();
    File out = new File(tmp.getRoot(), "out.txt");
    type(window, "fPercorsoOutput", out.getPath());
    click(window, "bCreaFile");
    assertEquals("Attenzione | Data Firma obbligatoria!", Dialogs.last());

    type(window, "fDataFirma", "15032018");
    // An output path inside a folder that does not exist makes the file impossible to create.
    type(window, "fPercorsoOutput", new File(tmp.getRoot(), "none/out.txt").getPath());
    click(window, "bCreaFile");
    assertEquals("Creazione file impossibile: Correggere gli errori segnalati", Dialogs.last());
    type(window, "fPercorsoOutput", out.getPath());
    // With the supplier type left at its default, the intermediary fiscal code has to stay blank.
    type(window, "fCodFiscInterTrasm", "INTRM00000000001");
    click(window, "bCreaFile");
    assertEquals("Attenzione | Codice Fisc. Intermediario non deve essere valorizzato!", Dialogs.last());

    ((JComboBox<?>) get(window, "fTipoForn")).setSelectedIndex(4);
    click(window, "bCreaFile");
    assertEquals("Attenzione | Data Impegno obbligatoria!", Dialogs.last());
    type(window, "fDataImpCAF", "01032018");
    click(window, "bCreaFile");
    assertEquals("Attenzione | Impegno alla Trasmissione diverso da 0!", Dialogs.last());
    // None of the failed clicks may leave an output file behind.
    assertFalse(out.exists());

    // A missing input file is reported even though every other field is now valid.
    type(window, "fPercorsoInput", new File(tmp.getRoot(), "none").getPath());
    click(window, "bCreaFile");
    assertEquals("Attenzione | Il File di Input è inesistente!", Dialogs.last());
    // bFine disposes the window, so it is no longer displayable.
    click(window, "bFine");
    assertFalse(window.isDisplayable());
  }

  @Test
  public void soloStampaPrintsTheFrontPageAndOnePdfPerRecipient() throws Exception {
    // The ministerial file written by creaFile becomes the input of print-only mode, and the
    // output path names a folder.
    File ministerial = creaFile();
    window.dispose();
    window = new CertifUnicaMain();
    click(window, "jCreaStampa");
    File pdfs = tmp.newFolder("pdf");
    type(window, "fPercorsoInput", ministerial.getPath());
    type(window, "fPercorsoOutput", pdfs.getPath());
    ((JComboBox<?>) get(window, "jTipoStampa")).setSelectedItem("Ordinaria");
    click(window, "bCreaFile");
    assertEquals("Proceduta Terminata | Creazione File avvenuta correttamente!", Dialogs.last());
    String[] names = pdfs.list();
    Arrays.sort(names);
    // One PDF per D/H pair, named after the recipient's fiscal code and progressive, plus a single
    // front-page PDF.
    assertArrayEquals(new String[] {"CU_NRIPLA60D01L219Z_00002.pdf", "CU_VRDLGU70B02F205X_00001.pdf",
        "CertificazioneUnica2018.pdf"}, names);
    assertPdfPages(2, new File(pdfs, "CU_VRDLGU70B02F205X_00001.pdf"));

    // In print mode the output folder must already exist.
    type(window, "fPercorsoOutput", new File(tmp.getRoot(), "none").getPath());
    click(window, "bCreaFile");
    assertEquals("Attenzione | Il Percorso del File di Output è inesistente", Dialogs.last());
  }

  @Test
  public void creaFileEStampaPrintsBothModelsBesideTheFile() throws Exception {
    importa();
    File dir = tmp.newFolder("out");
    // In create-and-print mode the PDFs go into Ord_2018 and Sint_2018 folders beside the output
    // file. Only Ord_2018 gets the front page.
    click(window, "jCreaStampaFile");
    type(window, "fPercorsoOutput", new File(dir, "cu.txt").getPath());
    type(window, "fDataFirma", "15032018");
    click(window, "bCreaFile");
    assertEquals("Proceduta Terminata | Creazione File avvenuta correttamente!", Dialogs.last());
    assertTrue(new File(dir, "cu.txt").isFile());
    assertTrue(new File(dir, "Ord_2018/CertificazioneUnica2018.pdf").isFile());
    assertPdfPages(2, new File(dir, "Ord_2018/CU_VRDLGU70B02F205X_00001.pdf"));
    assertPdfPages(2, new File(dir, "Sint_2018/CU_NRIPLA60D01L219Z_00002.pdf"));
    assertFalse(new File(dir, "Sint_2018/CertificazioneUnica2018.pdf").exists());
  }

  @Test
  public void annullamentoLoadsExcludesRenumbersAndWritesTheAnnFile() throws Exception {
    File ministerial = creaFile();
    window.dispose();
    window = new CertifUnicaMain();
    click(window, "jAnnullamento");
    type(window, "fPercorsoAnn", ministerial.getPath());
    click(window, "bImportaDati");
    // Rows come from the D/H pairs of the loaded file: 2 rows, with the fiscal code in column 1.
    DefaultTableModel model = (DefaultTableModel) window.model;
    assertEquals(2, model.getRowCount());
    assertEquals("NRIPLA60D01L219Z", model.getValueAt(1, 1));
    assertEquals("ALFA SPA", text(window, "fDenominazione").trim());
    assertEquals("12", ((JComboBox<?>) get(window, "fCodCarica")).getSelectedItem());

    // A true value in column 0 marks a row for Escludi. Unchecking row 1 keeps NRIPLA60D01L219Z,
    // and row 0 is removed later.
    model.setValueAt(false, 1, 0);
    click(window, "bCreaFile");
    // The protocol is checked before anything is written.
    assertEquals("Attenzione | Valorizzare il protocollo", Dialogs.last());
    type(window, "fProtAnn", "12345");
    type(window, "fDataFirma", "15032018");
    click(window, "bCreaFile"); // before Escludi: no row has its Progr.Sirio, nothing is annulled
    assertEquals("Errore: Valorizzare il Progr.Agenzia con bottone 'Escludi i Selezionati'  | ", Dialogs.last());
    // The _Ann file is still written, but with no D record.
    assertFalse(Records.lines(new File(ministerial.getPath() + "_Ann")).stream().anyMatch(l -> l.startsWith("D")));
    assertFalse(new File(tmp.getRoot(), "Annull_2018").exists());

    click(window, "bEscludi");
    assertEquals(1, model.getRowCount());
    // After Escludi, the one remaining row keeps its progressive 2 in column 2 and gets 000001 in
    // column 3.
    assertEquals(2, model.getValueAt(0, 2));
    assertEquals("000001", model.getValueAt(0, 3));
    type(window, "fDataImpCAF", ""); // supplier 01: the user may leave Data Impegno blank
    click(window, "bCreaFile");
    List<String> lines = Records.lines(new File(ministerial.getPath() + "_Ann"));
    assertEquals(4, lines.size());
    for (String l : lines) assertEquals(1898, l.length()); // a blank Data Impegno keeps its eight places
    assertEquals("1", lines.get(1).substring(90, 91));
    assertEquals("00000001", lines.get(1).substring(401, 409));
    String d = lines.get(2);
    // Fiscal code, progressive 00002, protocol 12345 zero-padded to 17 digits, then the column 3
    // value 000001.
    assertEquals("NRIPLA60D01L219Z00002" + "00000000000012345" + "000001", d.substring(25, 69));
    // Position 83 of the D record holds A here and S in the substitute file.
    assertEquals("A", d.substring(83, 84));
    assertTrue(lines.get(3).startsWith("Z              000000001000000000000000001000000000000000000"));
    assertTrue(new File(tmp.getRoot(), "Annull_2018/CU_NRIPLA60D01L219Z_00002.pdf").isFile());
    assertTrue(new File(tmp.getRoot(), "Annull_2018/CertificazioneUnica2018.pdf").isFile()); // Entrambi, one pass
  }

  @Test
  public void sostitutivoKeepsTheHRecordsAndTheirProgressives() throws Exception {
    File ministerial = creaFile();
    window.dispose();
    window = new CertifUnicaMain();
    click(window, "jAnnullamento");
    JComboBox<?> flagAnnSost = get(window, "flagAnnSost");
    // the user types S on the combo: its type-ahead picks Sostitutivo, if the combo is enabled
    call(flagAnnSost, "processKeyEvent", new KeyEvent(flagAnnSost, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_S, 'S'));
    assertEquals("Sostitutivo", flagAnnSost.getSelectedItem());
    type(window, "fPercorsoAnn", ministerial.getPath());
    click(window, "bImportaDati");
    DefaultTableModel model = window.model;
    // Both rows are unchecked, so Escludi removes none of them and both keep their H records.
    model.setValueAt(false, 0, 0);
    model.setValueAt(false, 1, 0);
    click(window, "bEscludi");
    assertEquals("2", String.valueOf(model.getValueAt(1, 3)));
    type(window, "fProtAnn", "99");
    type(window, "fDataFirma", "15032018");
    click(window, "bCreaFile");
    List<String> lines = Records.lines(new File(ministerial.getPath() + "_Sost"));
    // A, B, two D/H pairs and Z; substitution keeps each H record after its D record.
    assertEquals(7, lines.size());
    assertEquals("01", lines.get(1).substring(90, 92));
    assertEquals("S", lines.get(4).substring(83, 84));
    assertTrue(lines.get(5).startsWith("H"));
    assertTrue(lines.get(6).startsWith("Z              000000001000000000000000002000000000000000002"));
    assertPdfPages(2, new File(tmp.getRoot(), "Sost_2018/CU_NRIPLA60D01L219Z_00002.pdf"));
  }

  @Test
  public void formattaDWritesNegativesAndTheMergedComune() {
    Form770_2016 form = new Form770_2016();
    Hashtable<String, String> b = new Hashtable<>();
    // Each B field used in the D layout gets a blank default. Only the surname and fax are set, so
    // only those appear.
    for (String k : new String[] {"fCodFiscSostImpo", "fCognomeFis", "fDenominazione", "fNomeFis", "fComuneResFis",
        "fProvResFis", "fCAPFis", "fIndirizzoFis", "fTelefFis", "fFaxFis", "fEmailFis", "fCodAttivita"}) {
      b.put(k, "");
    }
    b.put("fCognomeFis", "ROSSI");
    b.put("fFaxFis", "0611");
    // With a zero data firma, no DA003001 field is written, as the assertion below checks.
    b.put("fDataFirma", "00000000");
    form.wHashRecordB = b;
    form.isCertifUnica_D = true;
    String h = recordH("NRIPLA60D01L219Z", " ", "N ", "D235", "0000000000001J0");
    String d = form.formatta(h, "0");
    assertTrue(d.contains("DA001002ROSSI           "));
    assertTrue(d.contains("DA0010080611            "));
    // The catastale D235 from the H record goes into DA002022, and DA002023 holds M376.
    assertTrue(d.contains("DA002022D235            DA002023M376            "));
    assertFalse(d.contains("DA003001"));
    // One call to formatta for a D record leaves aProgrCerif at 1.
    assertEquals(1, form.aProgrCerif);
    assertEquals(d.length(), form.formatta(h).length()); // no video line: a blank in its place

    form.isCertifUnica_D = false;
    form.isCertifUnica_H = true;
    String out = form.formatta(h, "0");
    // The third H record's field at 543 comes out as the negative amount -1,10.
    assertTrue(out.contains("AU001034           -1,10"));
    assertTrue(out.contains("AU001012          100,00"));
    assertFalse(out.contains("AU001035"));
  }

  /**
   * Counts the pages with iText's PdfReader and closes it so the file is released.
   */
  private static void assertPdfPages(int pages, File pdf) throws Exception {
    com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
    assertEquals(pages, reader.getNumberOfPages());
    reader.close();
  }
}
