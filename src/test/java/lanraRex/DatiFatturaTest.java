/*
 * Runs the invoice-data module against a SQLite database built fresh for every test in a temporary
 * folder. setUp creates the tables from the TFF_SQLite.sql resource, inserts provisional DTE and
 * DTR sends, and writes the settings file the window reads from the redirected user.home. Tests
 * press buttons on GesDatiFattura or call DatiFatturaBUS directly. They check outcomes through
 * recorded dialog messages, the XML and XLS files in the output folder, and SQL run over separate
 * connections. Most tests first make the provisional data definitive, which renumbers it with
 * ten-digit progressives, and then assign, protocol, delete, reopen or annul those progressives.
 */
package lanraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.get;
import static testsupport.Swing.text;
import static testsupport.Swing.type;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Scanner;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Dialogs;
import testsupport.Swing;

/** Dati Fattura on a SQLite database made from the shipped schema, driven through GesDatiFattura. */
public class DatiFatturaTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private GesDatiFattura window;
  private String home;
  /**
   * Folder holding fatt.db; the window and the business class both find the database through it.
   */
  private File db;
  /**
   * Output folder where the XML, XLS, annulment and diagnostic files are expected.
   */
  private File out;

  @Before
  public void setUp() throws Exception {
    Dialogs.start();
    home = System.getProperty("user.home");
    File userHome = tmp.newFolder("home");
    System.setProperty("user.home", userHome.getPath());
    db = tmp.newFolder("db");
    out = tmp.newFolder("out");
    // Lines starting with -- are dropped, then the script is split on every semicolon, so a
    // semicolon inside a string literal would cut a statement in two.
    try (Connection c = connessione(); Statement s = c.createStatement();
        Scanner sc = new Scanner(getClass().getResourceAsStream("/lanraRex/TFF_SQLite.sql"), "UTF-8")) {
      StringBuilder sql = new StringBuilder();
      while (sc.hasNextLine()) {
        String l = sc.nextLine();
        if (!l.startsWith("--")) sql.append(l).append('\n');
      }
      for (String stmt : sql.toString().split(";")) {
        // Blank pieces, such as the text after the final semicolon, are skipped.
        if (!stmt.trim().isEmpty()) s.execute(stmt);
      }
    }
    provvisori();
    // Line order is: output folder, database name fatt, the folder holding fatt.db, two empty
    // entries, and 1. connectionSettingsAreRestoredAtStart checks the first three entries and
    // software type index 1.
    Files.write(new File(userHome, "LanraRex.txt").toPath(),
        String.join("\r\n", out.getPath(), "fatt", db.getPath(), "", "", "1").getBytes(StandardCharsets.UTF_8));
  }

  @After
  public void tearDown() {
    if (window != null) window.dispose();
    System.setProperty("user.home", home);
    // Removes the SSADll folder that creaFileMinisterialeStopsAtTheLicenceCheck creates in the
    // working directory.
    new File("SSADll").delete();
  }

  private Connection connessione() throws Exception {
    // Opens a new connection on every helper call; the file name fatt.db matches the database name
    // in the settings file.
    return DriverManager.getConnection("jdbc:sqlite:" + db.getPath() + "/fatt.db");
  }

  private void insert(String table, String columns, Object... values) throws Exception {
    // Values are bound to one ? each, while the table and column names are pasted into the SQL
    // text, so only names written in this test belong there.
    String marks = String.join(",", java.util.Collections.nCopies(values.length, "?"));
    try (Connection c = connessione(); PreparedStatement ps = c.prepareStatement("insert into " + table + " (" + columns + ") values (" + marks + ")")) {
      for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
      ps.executeUpdate();
    }
  }

  private void update(String sql) throws Exception {
    try (Connection c = connessione(); Statement st = c.createStatement()) {
      st.executeUpdate(sql);
    }
  }

  /**
   * Rows are joined by newlines and columns by |, then trimmed. No rows gives the empty string,
   * which tests use to assert that rows are absent, and a NULL column prints as null.
   */
  private String query(String sql, Object... params) throws Exception {
    try (Connection c = connessione(); PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
      ResultSet rs = ps.executeQuery();
      StringBuilder sb = new StringBuilder();
      while (rs.next()) {
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
        sb.append('\n');
      }
      return sb.toString().trim();
    }
  }

  /** Provisional DTE and DTR data, as the AS400 procedure leaves them. */
  private void provvisori() throws Exception {
    for (String tipo : new String[] {"DTE", "DTR"}) {
      // Provisional keys are the type plus seven digits, DTE0000001 and DTR0000001; making them
      // definitive replaces them with ten-digit progressives.
      String key = tipo + "0000001";
      insert("TFF0100F", "P1_KEYPRGINVIO,P1_TRASMITTPAESE,P1_TRASMITTCOD,P1_TIPOINVIO,P1_CODFISCDICH,P1_CODCARICADICH", key, "IT", "01234567890", tipo, "RSRLWX43Y41X667P", "1");
      insert("TFF0200F", "P2_KEYPRGINVIO,P2_FISCIVAPAESE,P2_FISCIVACOD,P2_CODFISCALE,P2_ANADENOMIN,P2_SEDEIND,P2_SEDENRCIVICO,P2_SEDECAP,P2_SEDECOMUNE,P2_SEDEPROV,P2_SEDENAZ",
          key, "IT", "01234567890", "01234567890", "ALFA SRL", "VIA ROMA", "1", "00100", "ROMA", "RM", "IT");
      // DTE rows use a customer key and an Italian counterpart, DTR rows a supplier key and a
      // French one; the DTR file test checks IdPaese FR.
      String cf = tipo.equals("DTE") ? "CLI001" : "FOR001";
      insert("TFF0400F", "P4_KEYPRGINVIO,P4_KEYHEADERFATT,P4_FISCIVAPAESE,P4_FISCIVACOD,P4_ANADENOM,P4_SEDEIND,P4_SEDECOMUNE,P4_SEDENAZ",
          key, cf, tipo.equals("DTE") ? "IT" : "FR", tipo.equals("DTE") ? "09876543210" : "FR12345678901", "BETA SPA", "VIA MILANO", "MILANO", tipo.equals("DTE") ? "IT" : "FR");
      documento(key, cf, "0000000001", "TD01", "1", "1000", "220");
      // The TD04 amounts 100.5 and 22.1 come out as -100.50 and -22.10 in the DTE file but stay
      // 100.50 in the DTR file written for software type 2.
      documento(key, cf, "0000000002", "TD04", "2", "100.5", "22.1");
    }
  }

  /**
   * Adds one document row and one summary row at rate 22, both under the same send, header and
   * body keys.
   */
  private void documento(String key, String cf, String body, String tipoDoc, String numero, String imponibile, String imposta) throws Exception {
    insert("TFF0700F", "P7_KEYPRGINVIO,P7_KEYHEADERFATT,P7_KEYBODYFATT,P7_TIPODOC,P7_DATA,P7_NUMERO,P7_DATAREG,P7_CLIFOR,P7_NRODOC,P7_DTADOC",
        key, cf, body, tipoDoc, "2018-01-15", numero, "2018-01-20", cf, numero, "2018-01-15");
    insert("TFF2200F", "PL_KEYPRGINVIO,PL_KEYHEADERFATT,PL_KEYBODYFATT,PL_IMPONIBILE,PL_IMPOSTA,PL_ALIQUOTAIVA",
        key, cf, body, imponibile, imposta, "22");
  }

  private GesDatiFattura apri() {
    // Kept in the field so tearDown disposes it; tests that call definitivo click later buttons on
    // this same window.
    window = new GesDatiFattura("SQLITE", true);
    window.setVisible(true);
    return window;
  }

  private void definitivo() {
    click(apri(), "btDefinitivo");
  }

  /** Fills the Controllo tab's progressive and protocol, then presses the button. */
  private void manuale(String progrInvio, String protocollo, String bottone) {
    type(window, "fManProgrInvio", progrInvio);
    type(window, "fManProtocollo", protocollo);
    click(window, bottone);
  }

  private DatiFatturaBUS bus() {
    // Reaches fatt in the db folder directly, without the window, for tests of file creation and
    // progressive lookup.
    return new DatiFatturaBUS("", "fatt", "", "", db.getPath(), "SQLITE");
  }

  @Test
  public void connectionSettingsAreRestoredAtStart() {
    apri();
    assertEquals(out.getPath(), text(window, "fPercorsoOutput"));
    assertEquals("fatt", text(window, "fLibSoc"));
    assertEquals(db.getPath(), text(window, "fPathSQLite"));
    assertEquals(1, ((JComboBox<?>) get(window, "jTipoSoftware")).getSelectedIndex());
    assertFalse(((java.awt.Component) get(window, "fIndirizzoIP")).isVisible());
    assertEquals("Database", ((javax.swing.JLabel) get(window, "jLibSoc")).getText());
  }

  @Test
  public void pickingTheDatabaseKeepsTheOutputFolderAsTyped() {
    apri();
    // The output field first holds a file inside out. After fatt.db is chosen through the file
    // Dialogs.file supplies, the name becomes fatt and the output field is cut back to the folder
    // out, not replaced with the database folder.
    type(window, "fPercorsoOutput", new File(out, "it01234567890_df_00001.xml").getPath());
    Dialogs.file(new File(db, "fatt.db").getPath());
    click(window, "btRicercaDB");
    assertEquals("fatt", text(window, "fLibSoc"));
    assertEquals(out.getPath(), text(window, "fPercorsoOutput"));
  }

  @Test
  public void creaProgrDefinitivoNumbersTheProvisionalData() throws Exception {
    // Accented letters in the company name are converted when copied: à, È and ù become a, E and u
    // each followed by a backquote, as asserted at the end.
    update("update TFF0200F set P2_ANADENOMIN='Citt\u00e0 \u00c8 Per\u00f9' where P2_KEYPRGINVIO='DTE0000001'");
    definitivo();
    // Sets are numbered in insertion order, DTE as 0000000001 and DTR as 0000000002, and the
    // counter table keeps the last number used.
    assertEquals("Sono stati creati 2 Progr.Definitivi!", Dialogs.last());
    assertEquals("0000000001|DTE\n0000000002|DTR", query("select P1_KEYPRGINVIO, P1_TIPOINVIO from TFF0100F order by 1"));
    assertEquals("0000000002", query("select PJNINV from TFNUM00F"));
    // Header keys become the counterpart code left-aligned in 17 characters followed by the number
    // right-aligned in 3: CLI001 plus eleven spaces, then two spaces and 1, twenty characters in
    // all.
    String header = String.format("%-17s%3s", "CLI001", "1");
    assertEquals(header + "|0000000001|1\n" + header + "|0000000002|2",
        query("select P7_KEYHEADERFATT, P7_KEYBODYFATT, P7_PROGRESSIVO from TFF0700F where P7_KEYPRGINVIO='0000000001' order by 2"));
    assertEquals("2", query("select count(*) from TFF2200F where PL_KEYPRGINVIO='0000000001' and PL_KEYHEADERFATT=?", header));
    // No counterpart row is left under a provisional key once the sets are renumbered.
    assertEquals("", query("select * from TFF0400F where P4_KEYPRGINVIO like 'D%'"));
    assertEquals(header, query("select P4_KEYHEADERFATT from TFF0400F where P4_KEYPRGINVIO='0000000001'"));
    assertEquals("Citta` E` Peru`", query("select P2_ANADENOMIN from TFF0200F where P2_KEYPRGINVIO='0000000001'"));
  }

  @Test
  public void varieBUSTimesShowTheClockAndTheOffsetTheyMean() {
    java.util.Locale old = java.util.Locale.getDefault();
    // Under the US locale the first two characters must still be the 24-hour clock hour rather
    // than a 12-hour value.
    java.util.Locale.setDefault(java.util.Locale.US);
    try {
      String ora = new VarieBUS().getORA8();
      assertEquals(String.format("%02d", java.time.LocalTime.now().getHour()), ora.substring(0, 2));
    } finally {
      java.util.Locale.setDefault(old);
    }
    // The epoch, formatted with an offset, must parse back to the same instant, so the offset
    // written matches the time printed.
    String iso = new VarieBUS().getISODateTime(new java.util.Date(0));
    assertEquals(java.time.Instant.EPOCH, java.time.OffsetDateTime.parse(iso).toInstant());
  }

  @Test
  public void aFailureInTheSecondSetUndoesItsNumberAndRows() throws Exception {
    // An n/d value in that column makes the DTR header insert fail, as the message below shows.
    // The DTE set, numbered first, stays definitive. The counter stays at 1, and the DTR set keeps
    // its provisional key and both of its documents.
    update("update TFF0200F set P2_ISCRREACAP='n/d' where P2_KEYPRGINVIO='DTR0000001'");
    definitivo();
    assertTrue(Dialogs.last(), Dialogs.last().startsWith("Attenzione | Errore in inserimento Testata."));
    assertEquals("0000000001", query("select PJNINV from TFNUM00F"));
    assertEquals("0000000001|DTE\nDTR0000001|DTR", query("select P1_KEYPRGINVIO, P1_TIPOINVIO from TFF0100F order by 1"));
    assertEquals("2", query("select count(*) from TFF0700F where P7_KEYPRGINVIO='DTR0000001'"));
  }

  @Test
  public void assegnaProgrFillsTheFirstPendingProgressive() {
    definitivo();
    // Fills the first progressive still without a protocol. The output name is built as IT, the
    // VAT code, _DF_ and the last five digits of the progressive: 0000000001 gives
    // IT01234567890_DF_00001.xml.
    click(window, "jButProgrInvio");
    assertEquals("0000000001", text(window, "fProgrInvio"));
    assertEquals("RSRLWX43Y41X667P", text(window, "fCodiceFiscDich"));
    assertEquals("DTE", text(window, "fTipoInvio"));
    assertEquals("01234567890", text(window, "fSoggetto"));
    assertEquals(new File(out, "IT01234567890_DF_00001.xml").getPath(), text(window, "fPercorsoOutput"));
  }

  @Test
  public void creaFileMinisterialeStopsAtTheLicenceCheck() {
    apri();
    // Without an SSADll folder in the working directory the directory message comes first; once it
    // exists the licence check refuses, and the output folder stays empty.
    click(window, "btElabora");
    assertTrue(Dialogs.last(), Dialogs.last().startsWith("Attenzione | Directory Inesistente nel suo percorso"));
    assertTrue(new File("SSADll").mkdir());
    click(window, "btElabora");
    assertEquals("Attenzione | Prodotto non abilitato. Contattare l'assistenza Orione", Dialogs.last());
    assertEquals(0, out.list().length);
    ((JComboBox<?>) get(window, "jTipoSoftware")).setSelectedIndex(0);
    click(window, "btElabora");
    assertEquals("Attenzione | Attenzione Selezionare Tipo Software", Dialogs.last());
  }

  @Test
  public void behindTheLicenceADottedOutputFolderIsNotTakenForAFileName() throws Exception {
    apri();
    ((javax.swing.JCheckBox) get(window, "checkAllProgr")).setSelected(true);
    File dotted = tmp.newFolder("mario.rossi", "out");
    type(window, "fPercorsoOutput", dotted.getPath());
    assertEquals(true, Swing.call(window, "ctl"));
    type(window, "fPercorsoOutput", tmp.newFolder("anna.bianchi").getPath());
    assertEquals(true, Swing.call(window, "ctl"));
    type(window, "fPercorsoOutput", new File(dotted, "df.txt").getPath());
    assertEquals(false, Swing.call(window, "ctl"));
    assertEquals("Attenzione | Il File deve avere estensione xml!", Dialogs.last());
  }

  @Test
  public void behindTheLicenceCreaFileWritesTheDteXmlAndItsExcel() throws Exception {
    definitivo();
    File xml = new File(out, "IT01234567890_DF_00001.xml");
    // Writes the DTE file for progressive 0000000001 through the business class; true means the
    // file was produced.
    assertTrue(bus().creaFile("0000000001", "RSRLWX43Y41X667P", "1", "DTE", xml.getPath(), false, false, "1", false));
    String s = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
    assertTrue(s, s.contains("versione=\"DAT20\""));
    assertTrue(s.contains("<ProgressivoInvio>0000000001</ProgressivoInvio>"));
    assertTrue(s.contains("<CodiceFiscale>RSRLWX43Y41X667P</CodiceFiscale>"));
    assertTrue(s.contains("<IdCodice>09876543210</IdCodice>"));
    assertTrue(s.contains("<TipoDocumento>TD01</TipoDocumento>"));
    assertTrue(s.contains("<ImponibileImporto>1000.00</ImponibileImporto>"));
    assertTrue(s.contains("<ImponibileImporto>-100.50</ImponibileImporto>"));
    assertTrue(s.contains("<Imposta>-22.10</Imposta>"));
    // ExportXLS writes a sheet beside the XML with the same base name and .xls. There are three
    // physical rows for two documents. Row 2 is the TD04 one, with counterpart code, name, type
    // and -100.5 in columns 1, 3, 4 and 7.
    assertTrue(new ExportXLS().create(xml.getPath(), "DTE"));
    try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(out, "IT01234567890_DF_00001.xls")))) {
      assertEquals(3, wb.getSheetAt(0).getPhysicalNumberOfRows());
      Row r = wb.getSheetAt(0).getRow(2);
      assertEquals("09876543210", r.getCell(1).getStringCellValue());
      assertEquals("BETA SPA", r.getCell(3).getStringCellValue());
      assertEquals("TD04", r.getCell(4).getStringCellValue());
      assertEquals(-100.5, r.getCell(7).getNumericCellValue(), 0.001);
    }
    // A nonexistent XML gives false rather than an exception.
    assertFalse(new ExportXLS().create(new File(out, "none.xml").getPath(), "DTE"));
  }

  @Test
  public void dtrFileKeepsThePositiveCreditNoteForSoftwareType2() throws Exception {
    definitivo();
    File xml = new File(out, "dtr.xml");
    // With an empty declarant code the DTR file has no Dichiarante element, and the TD04 amount
    // stays positive at 100.50.
    assertTrue(bus().creaFile("0000000002", "", "", "DTR", xml.getPath(), false, false, "2", false));
    String s = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
    assertTrue(s, s.contains("<CedentePrestatoreDTR>"));
    assertTrue(s.contains("<IdPaese>FR</IdPaese>"));
    assertTrue(s.contains("<DataRegistrazione>2018-01-20</DataRegistrazione>"));
    assertTrue(s.contains("<ImponibileImporto>100.50</ImponibileImporto>"));
    assertFalse(s.contains("<Dichiarante>"));
    assertTrue(new ExportXLS().create(xml.getPath(), "DTR"));
  }

  @Test
  public void aFileLackingARequiredElementLeavesTheDiagnostica() throws Exception {
    definitivo();
    // Clearing the company's country removes a required element. creaFile then returns false,
    // writes no XML and leaves a diagnostic file named from the company name and the progressive;
    // the space before the underscore is part of that name.
    update("update TFF0200F set P2_SEDENAZ='' where P2_KEYPRGINVIO='0000000001'");
    File xml = new File(out, "bad.xml");
    DatiFatturaBUS bus = bus();
    assertFalse(bus.creaFile("0000000001", "", "", "DTE", xml.getPath(), false, false, "1", false));
    assertEquals("Procedura Terminata con errori!\r\nControllare il file di Diagnostica.", bus.getMsg());
    assertFalse(xml.exists());
    String diag = new String(Files.readAllBytes(new File(out, "Diagnostica_ALFA SRL _0000000001.txt").toPath()), StandardCharsets.UTF_8);
    assertTrue(diag, diag.startsWith("DIAGNOSTICA: ALFA SRL"));
    assertTrue(diag.contains("Nazione"));
  }

  @Test
  public void refreshListsAndARowClickFillsTheManualFields() {
    definitivo();
    click(window, "bRefresh");
    JTable table = get(window, "jTable");
    // Both definitive progressives are listed with the newest first, so row 1 holds 0000000001.
    assertEquals(2, table.getRowCount());
    assertEquals("0000000002", table.getValueAt(0, 0));
    table.setRowSelectionInterval(1, 1);
    // The click handler is called directly with a null event, so it must work from the table
    // selection alone; the protocol field stays empty because none is set.
    Swing.call(window, "jTableMouseClicked", (Object) null);
    assertEquals("0000000001", text(window, "fManProgrInvio"));
    assertEquals("", text(window, "fManProtocollo"));
  }

  @Test
  public void protocolIsSetOnlyOnAValidProgressive() throws Exception {
    definitivo();
    // Checks run in order: length 10, then digits only, then a required protocol; a valid pair is
    // then saved to P1_PROTOCOLLO.
    manuale("123", "P1", "btManProtocollo");
    assertEquals("Attenzione | Attenzione il Progressivo Invio deve essere lungo 10", Dialogs.last());
    manuale("000000000A", "P1", "btManProtocollo");
    assertEquals("Attenzione | il Progressivo Invio Deve avere caratteri numerici!", Dialogs.last());
    manuale("0000000001", "", "btManProtocollo");
    assertEquals("Attenzione | Attenzione Protocollo Obbligatorio", Dialogs.last());
    manuale("0000000001", "18011512345678", "btManProtocollo");
    assertEquals("Corretto Aggiornamento Protocollo", Dialogs.last());
    assertEquals("18011512345678", query("select P1_PROTOCOLLO from TFF0100F where P1_KEYPRGINVIO='0000000001'"));
    // The name fat points at a database without the tables, so the update fails and the SQLite
    // error appears in the second-to-last message.
    type(window, "fLibSoc", "fat");
    manuale("0000000002", "18011512345679", "btManProtocollo");
    java.util.List<String> m = Dialogs.messages();
    assertTrue(m.toString(), m.get(m.size() - 2).contains("no such table: TFF0100F"));
  }

  @Test
  public void aProtocolSharedByTwoSendsGetsANewProgressiveForEach() throws Exception {
    definitivo();
    // With the same protocol on both sets, getProgrInvio hands out the fresh progressives 3 and 4,
    // one per row, with an empty sixth column in the first row.
    update("update TFF0100F set P1_PROTOCOLLO='18011512345678'");
    String[][] progr = bus().getProgrInvio("", "", "", "", "18011512345678", false);
    assertEquals("", progr[0][5]);
    assertEquals("0000000003", progr[0][0]);
    assertEquals("0000000004", progr[1][0]);
  }

  @Test
  public void annullamentoWritesTheAnnFileAndMarksTheOldProgressive() throws Exception {
    definitivo();
    manuale("0000000001", "18011512345678", "btManProtocollo");
    // Annulling a protocolled progressive creates progressive 3 of type ANN and writes its file
    // with the old protocol as IdFile. It marks progressive 1 with A and leaves no document rows
    // under key 1. Key 3 carries the protocol, with XXXXXXXXXX as counterpart.
    manuale("0000000001", "18011512345678", "btManAnnulla");
    assertEquals("Progr.Invio Annullato!", Dialogs.last());
    assertEquals("0000000003", text(window, "fProgrInvio"));
    String ann = new String(Files.readAllBytes(new File(out, "IT01234567890_DF_00003.xml").toPath()), StandardCharsets.UTF_8);
    assertTrue(ann, ann.contains("<ANN>"));
    assertTrue(ann.contains("<IdFile>18011512345678</IdFile>"));
    assertEquals("A", query("select P1_ERRINT from TFF0100F where P1_KEYPRGINVIO='0000000001'"));
    assertEquals("ANN", query("select P1_TIPOINVIO from TFF0100F where P1_KEYPRGINVIO='0000000003'"));
    assertEquals("18011512345678|XXXXXXXXXX", query("select P7_PROTOCOLLO, P7_CLIFOR from TFF0700F where P7_KEYPRGINVIO='0000000003'"));
    assertEquals("", query("select * from TFF0700F where P7_KEYPRGINVIO='0000000001'"));

    // Annulling the same pair again is refused, an annulment itself cannot be annulled, and an
    // unknown pair is reported as nonexistent.
    click(window, "btManAnnulla");
    assertEquals("Attenzione | Progressivo/Protocollo già Annullato!", Dialogs.last());
    manuale("0000000003", "18011599999999", "btManProtocollo");
    manuale("0000000003", "18011599999999", "btManAnnulla");
    assertEquals("Attenzione | Impossibile Annullare un Annullativo!", Dialogs.last());
    manuale("0000000002", "999", "btManAnnulla");
    assertEquals("Attenzione | Progressivo/Protocollo Inesistente!", Dialogs.last());
  }

  @Test
  public void eliminaCancelsTheProgressive() throws Exception {
    definitivo();
    type(window, "fManProgrInvio", "0000000002");
    // Deleting marks the send CANCELLATO with A and removes its counterpart and summary rows.
    click(window, "btManDelete");
    assertEquals("Progr.Invio Cancellato!", Dialogs.last());
    assertEquals("CANCELLATO|A", query("select P1_PROTOCOLLO, P1_ERRINT from TFF0100F where P1_KEYPRGINVIO='0000000002'"));
    assertEquals("", query("select * from TFF0400F where P4_KEYPRGINVIO='0000000002'"));
    assertEquals("", query("select * from TFF2200F where PL_KEYPRGINVIO='0000000002'"));
  }

  @Test
  public void riapriClearsTheProtocolOnlyWithItsCode() throws Exception {
    definitivo();
    manuale("0000000001", "18011512345678", "btManProtocollo");
    // Reopening requires the literal code #RIAPRI#PROTOCOLLO# in the protocol field; any other
    // text gives a message that names the code, and with the code the protocol is cleared.
    manuale("0000000001", "altro", "btManRiapri");
    assertTrue(Dialogs.last().contains("#RIAPRI#PROTOCOLLO#"));
    manuale("0000000001", "#RIAPRI#PROTOCOLLO#", "btManRiapri");
    assertEquals("Corretto Aggiornamento Protocollo", Dialogs.last());
    assertEquals("", query("select P1_PROTOCOLLO from TFF0100F where P1_KEYPRGINVIO='0000000001'"));
  }

  @Test
  public void ctlDatiFatturaMainNeedsTheConnectionData() throws Exception {
    java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
    java.io.PrintStream old = System.out;
    // Standard output is captured as UTF-8. With only two arguments main prints just the
    // missing-connection message with no line break, since the comparison is exact.
    System.setOut(new java.io.PrintStream(buf, true, "UTF-8"));
    try {
      CtlDatiFatturaBUS.main(new String[] {"host", "lib"});
    } finally {
      System.setOut(old);
    }
    assertEquals("Mancano i dati per la connessione alla societ\u00e0.", buf.toString("UTF-8"));
  }
}
