/*
 * Swing window for entering, checking and exporting the header data of a Modello 770 declaration:
 * four tabs of text fields, check boxes and combo boxes describe the supplier, the intermediary,
 * the declarant and the signer, and a button bar drives import, check and export. Import reads a
 * fixed-width text file line by line through Input770. It keeps H records and the J record as text
 * and copies fixed columns of the B record into the fields. The check (diagno) pads or truncates
 * the text fields in place to their record widths and stamps the declarant and software codes into
 * the kept records. Export runs that check first, then writes an A record, a B record built from
 * the fields, the H and J records reformatted by Form770, and a Z record through Output770. The
 * field widths set by the check keep the concatenated A and B records at fixed positions, so the
 * check must come before they are built.
 */
package pgm770;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import win.KPanel;

/**
 * The frame is its own window listener and action listener, so every button and window event is
 * handled by methods of this class, and all working state lives in its fields.
 */
public class Pgm770_OLD
    extends JFrame
    implements WindowListener, ActionListener {

  /**
   * Builds and shows the frame on the Swing event dispatch thread through invokeLater, the thread
   * Swing components are meant to be created on.
   */
  public static void main(final String[] args) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new Pgm770_OLD().setVisible(true);
      }
    });
  }

  /**
   * Holds the H records read by importaDati as StringBuffer objects, in file order; diagno
   * rewrites their code columns and esportaDati writes each one through formatter.formatta. It is
   * emptied only at the start of an import whose file opened, so records from an earlier file
   * never mix with those of a new one.
   */
  private Vector records = new Vector();
  /**
   * Text of the J record from the last import, or the empty string when none was read; a later J
   * line in the same file replaces an earlier one. diagno and esportaDati both skip it when its
   * trimmed text is empty.
   */
  private String recordj = "";
  /**
   * Reader created by apriFile for each import; importaDati calls get and chiudi on it directly,
   * so it must be the one just opened.
   */
  private Input770 input;
  /**
   * Writer created by apriFileo for each export; esportaDati closes it after writing the Z record.
   */
  private Output770 output;
  /**
   * Reformats H and J records at export time; one instance serves every export.
   */
  private Form770 formatter = new Form770();
  //Componenti dell'interfaccia.
  private JButton bimport, besport, bstampa, bdiagno, besci;
  /**
   * diagno pads or truncates these text fields to the widths of the exported records and writes
   * the result back into them. moveFileA and moveFileB concatenate their text directly, so the
   * width each one has after diagno decides where every later field lands. Many of them are also
   * filled from an imported B record by movedaFile.
   */
  private JTextField
      cfs, cfd, cff, comcaf, pvcaf, capcaf, indcaf, cfcaf, cfctrco, cfcsind,
      numcaf, dataimp, cfcafd, cfcaff, cfprof, progit, totit, numcert,
      cognomed, nomed, ragsod, comnasd, pvnasd, datanad, comresd,
      pvresd, capresd, indresd, datvarres, catt, tel, fax, email,
      comsld, pvsld, capsld, indsld, datvarsl, comdfd, pvdfd, capdfd,
      inddfd, datvardf, naturagiu, cffi,
      cognomef, cfpgf, nomef, datacarica, comnasf,
      pvnasf, datanaf, comresf, nazresf, contearesf, indresf, telf,
      codfiscaltradich;
  /**
   * moveFileB reads these boxes through getSelectedObjects, which is non-null only while the box
   * is ticked; each box becomes a single '1' or '0' digit in the B record.
   */
  private JCheckBox vcorr, vdin, vparz, vfirmacaf, vfirmactr, vfirmasind,
      modello770, vvistoconf;
  private ButtonGroup valtradich;
  /**
   * vfirmdic and vfirmpres belong to the vfirma group, so selecting one clears the other.
   * movedaFile picks one of them from the B record, and moveFileB emits '1' when either is
   * selected.
   */
  private JRadioButton vunadich, vduedich, vfirmdic, vfirmpres;
  private ButtonGroup vfirma;
  /**
   * Each item text begins with the code that goes into the record: export takes the first one or
   * two characters of the selected item, and import selects an item by passing the matching
   * substring of the B record.
   */
  private JComboBox tipoForn, sessod, stato, situazione, soggetto, vimp,
      carica, redazione, sessof, vecc;
  /**
   * Every formattaCampo call sets this to whether the trimmed input was empty, so it only
   * describes the most recent field processed.
   */
  private boolean nodati;
  /**
   * Municipality codes for residence, legal seat and fiscal domicile: diagno pads each to four
   * characters and moveFileB writes them, but movedaFile does not fill them from an imported
   * record.
   */
  private JTextField codcomresd, codcomsld, codcomdfd;
  /**
   * vinvioavviso, vricezavviso and vanagre each add one '0' or '1' digit to the B record.
   */
  private JCheckBox
      vflagj, vflago, vinvioavviso, vricezavviso, vanagre;

  /**
   * Builds four tabs of input controls and a button bar. Every control created here is read later
   * by moveFileA or moveFileB, so a new field also needs a width in diagno and a place at the
   * right position in the record builder.
   */
  public Pgm770_OLD() {
    final Container c = getContentPane();
    c.setLayout(new BorderLayout());
    final JTabbedPane tp = new JTabbedPane();
    final KPanel p1 = new KPanel();
    final KPanel p2 = new KPanel();
    final KPanel p3 = new KPanel();
    final KPanel p4 = new KPanel();
    final KPanel p5 = new KPanel();
    final KPanel p6 = new KPanel();
    // One background colour shared by the content pane, the panels and the check boxes and radio
    // buttons, so the option controls blend into their panel.
    final Color CFONDO = new Color(0x6d92aa);
    c.setBackground(CFONDO);
    p1.setBackground(CFONDO);
    p2.setBackground(CFONDO);
    p3.setBackground(CFONDO);
    p4.setBackground(CFONDO);
    p5.setBackground(CFONDO);
    p6.setBackground(CFONDO);
    setBounds(0, 0, 1100, 570);
    // Registers the frame as its own window listener so that windowClosing can dispose it.
    addWindowListener(this);
    setTitle("Modello 770/2014");
    //------------------------------    PANNELLO 1    ------------------------//
    //         Controlli su dati del fornitore
    //----------------------------------------------------------------------//
    JLabel fornitore = new JLabel("Progressivo invio");
    fornitore.setForeground(Color.black);
    p1.append(fornitore, 0, 0);
    // progit and totit become the last two four-digit groups of the A record. diagno zero-pads
    // them, so an entry of 1 is exported as 0001.
    progit = new JTextField();
    progit.setColumns(4);
    progit.setEditable(true);
    progit.setBackground(Color.lightGray);
    p1.append(progit, 1, 0);
    JLabel totale = new JLabel("Totale invii");
    totale.setForeground(Color.black);
    p1.append(totale, 3, 0);
    totit = new JTextField();
    totit.setColumns(4);
    totit.setEditable(true);
    totit.setBackground(Color.lightGray);
    p1.append(totit, 4, 0);
    // moveFileA exports only the two leading characters of the selected item, so each item must
    // start with its two-digit code; the rest of the text only labels it for the user. The
    // descriptions can change freely, but the prefix must stay.
    tipoForn = new JComboBox();
    JLabel lbltipoForn = new JLabel("Tipo Forn.");
    lbltipoForn.setForeground(Color.black);
    p1.append(lbltipoForn, 0, 1);
    tipoForn.addItem("01 Soggetti che inviano le proprie dichiarazioni");
    tipoForn.addItem("06 Amministrazione dello Stato");
    tipoForn.addItem("07 Ente Poste");
    tipoForn.addItem("08 Banche Convezionate");
    tipoForn.addItem("10 Altri art.3 c.3 lett.a,b,c,e");
    p1.append(tipoForn, 1, 1);
    JLabel lblcodfisc = new JLabel("Codice fiscale");
    lblcodfisc.setForeground(Color.black);
    p1.append(lblcodfisc, 3, 1);
    // Supplier code fiscale, written into the A record right after the supplier type. Import fills
    // it from the same columns as the declarant's code.
    cff = new JTextField(10);
    cff.setEditable(true);
    cff.setBackground(Color.lightGray);
    p1.append(cff, 4, 1);
    //------------------------------    PANNELLO 2    ------------------------//
    //  Controlli dati dell'intermediario che invia telematicamente
    //----------------------------------------------------------------------//
    JLabel codfiscinterm = new JLabel(
        "Cod. fisc. dell'intermediario che effettua la trasmissione");
    codfiscinterm.setForeground(Color.black);
    p2.append(codfiscinterm, 0, 0, 4);
    cfcaf = new JTextField(10);
    cfcaf.setEditable(true);
    cfcaf.setBackground(Color.lightGray);
    p2.append(cfcaf, 4, 0);
    // Becomes a single flag digit in the B record, placed after the intermediary's register
    // number, vimp and the commitment date.
    vfirmacaf = new JCheckBox("Firma dell'intermediario", false);
    vfirmacaf.setBackground(CFONDO);
    p2.append(vfirmacaf, 0, 1);
    JLabel comune = new JLabel("C.A.F.: Comune");
    comune.setForeground(Color.black);
    p2.append(comune, 0, 2);
    comcaf = new JTextField(25);
    comcaf.setEditable(true);
    comcaf.setBackground(Color.lightGray);
    p2.append(comcaf, 1, 2, 3);
    JLabel provincia = new JLabel("Pv");
    provincia.setForeground(Color.black);
    p2.append(provincia, 4, 2);
    pvcaf = new JTextField(2);
    pvcaf.setEditable(true);
    pvcaf.setBackground(Color.lightGray);
    p2.append(pvcaf, 5, 2);
    JLabel cap = new JLabel("C.A.P.");
    cap.setForeground(Color.black);
    p2.append(cap, 6, 2);
    capcaf = new JTextField(6);
    capcaf.setEditable(true);
    capcaf.setBackground(Color.lightGray);
    p2.append(capcaf, 7, 2);
    JLabel indcaflabel = new JLabel("Indirizzo");
    indcaflabel.setForeground(Color.black);
    p2.append(indcaflabel, 0, 3);
    indcaf = new JTextField(25);
    indcaf.setEditable(true);
    indcaf.setBackground(Color.lightGray);
    p2.append(indcaf, 1, 3, 3);
    JLabel numerocafLabel = new JLabel("Num. albo C.A.F.");
    numerocafLabel.setForeground(Color.black);
    p2.append(numerocafLabel, 0, 4);
    numcaf = new JTextField(5);
    numcaf.setEditable(true);
    numcaf.setBackground(Color.lightGray);
    p2.append(numcaf, 1, 4);
    JLabel dataImp = new JLabel("Data imp.");
    dataImp.setForeground(Color.black);
    p2.append(dataImp, 6, 4);
    dataimp = new JTextField(6);
    dataimp.setEditable(true);
    dataimp.setBackground(Color.lightGray);
    p2.append(dataimp, 7, 4);
    JLabel Labelcfcafd = new JLabel("Cod. fisc. resp. C.A.F.");
    Labelcfcafd.setForeground(Color.black);
    p2.append(Labelcfcafd, 0, 5);
    cfcafd = new JTextField(10);
    cfcafd.setEditable(true);
    cfcafd.setBackground(Color.lightGray);
    p2.append(cfcafd, 1, 5);
    vvistoconf = new JCheckBox("Firma:Visto di conformit\ufffd", false);
    vvistoconf.setBackground(CFONDO);
    p2.append(vvistoconf, 4, 5, 2);
    JLabel Labelcfcaff = new JLabel("Cod. fisc. C.A.F.");
    Labelcfcaff.setForeground(Color.black);
    p2.append(Labelcfcaff, 0, 6);
    cfcaff = new JTextField(10);
    cfcaff.setEditable(true);
    cfcaff.setBackground(Color.lightGray);
    p2.append(cfcaff, 1, 6);
    vinvioavviso = new JCheckBox("Invio avviso telematico intermediario", false);
    vinvioavviso.setBackground(CFONDO);
    p2.append(vinvioavviso, 4, 8);
    vricezavviso = new JCheckBox("Ricezione avviso telematico", false);
    vricezavviso.setBackground(CFONDO);
    p2.append(vricezavviso, 5, 8, 2);
    JLabel Labelprof = new JLabel("Cod. fisc. professionista");
    Labelprof.setForeground(Color.black);
    p2.append(Labelprof, 0, 7);
    cfprof = new JTextField(10);
    cfprof.setEditable(true);
    cfprof.setBackground(Color.lightGray);
    p2.append(cfprof, 1, 7);
    JLabel imp = new JLabel("Impegno alla trasmissione telematica");
    imp.setForeground(Color.black);
    p2.append(imp, 0, 8, 2);
    // Every item is one character, so the first character that moveFileB takes is the whole item.
    // movedaFile selects an item with a one-character substring, and the selection changes only
    // when that substring matches one of these items.
    vimp = new JComboBox();
    vimp.addItem("0");
    vimp.addItem("1");
    vimp.addItem("2");
    vimp.setBackground(Color.lightGray);
    p2.append(vimp, 2, 8);
    JLabel Labelctrco = new JLabel(
        "Cod. fisc. incaricato relazione di revisione");
    Labelctrco.setForeground(Color.black);
    p2.append(Labelctrco, 0, 9, 2);
    cfctrco = new JTextField(10);
    cfctrco.setEditable(true);
    cfctrco.setBackground(Color.lightGray);
    p2.append(cfctrco, 2, 9);
    vfirmactr = new JCheckBox("Firma incaricato contr. contabile", false);
    vfirmactr.setBackground(CFONDO);
    p2.append(vfirmactr, 4, 9, 2);
    JLabel soggett = new JLabel("Soggetto");
    soggett.setForeground(Color.black);
    p2.append(soggett, 0, 10);
    // moveFileB writes the selected code twice: once next to the revision officer's code and once
    // next to the board president's code, each time only when that person's signature box is
    // ticked. For an unticked box it writes '00' instead.
    soggetto = new JComboBox();
    soggetto.addItem("0");
    soggetto.addItem("1");
    soggetto.addItem("2");
    soggetto.addItem("3");
    soggetto.addItem("4");
    soggetto.setBackground(Color.lightGray);
    p2.append(soggetto, 1, 10);
    JLabel LabelcfcsIND = new JLabel("Cod. fisc. presidente collegio sindacale");
    LabelcfcsIND.setForeground(Color.black);
    p2.append(LabelcfcsIND, 0, 11, 2);
    cfcsind = new JTextField(10);
    cfcsind.setEditable(true);
    cfcsind.setBackground(Color.lightGray);
    p2.append(cfcsind, 2, 11);
    vfirmasind = new JCheckBox("Firma presidente collegio sindacale", false);
    vfirmasind.setBackground(CFONDO);
    p2.append(vfirmasind, 4, 11, 2);
    //------------------------------    PANNELLO 3    ------------------------//
    //------- Controlli per i dati contenuti nella sottosezione B del -------//
    //--------- modello, anagrafica, domicilio, sede legale, stato --------//
    //----------------------------------------------------------------------//
    JLabel Labelcfs = new JLabel("C.f. pr. software");
    Labelcfs.setForeground(Color.black);
    p3.append(Labelcfs, 0, 0);
    // Software producer code: diagno pads it to 16 characters and copies it into every H record
    // and into the J record, so editing it changes all exported records, not just the B record.
    cfs = new JTextField();
    cfs.setColumns(10);
    cfs.setEditable(true);
    cfs.setBackground(Color.lightGray);
    p3.append(cfs, 1, 0);
    JLabel LabelCfd = new JLabel("Cod. fisc.");
    LabelCfd.setForeground(Color.black);
    p3.append(LabelCfd, 2, 0);
    cfd = new JTextField(10);
    cfd.setEditable(true);
    cfd.setBackground(Color.lightGray);
    p3.append(cfd, 3, 0);
    vcorr = new JCheckBox("Corr. nei termini", false);
    vdin = new JCheckBox("Dich. integrativa", false);
    vparz = new JCheckBox("Parziale", false);
    vcorr.setBackground(CFONDO);
    vdin.setBackground(CFONDO);
    vparz.setBackground(CFONDO);
    p3.append(vcorr, 0, 1);
    p3.append(vdin, 1, 1);
    p3.append(vparz, 2, 1);
    JLabel ecc = new JLabel("Eventi eccez.");
    ecc.setForeground(Color.black);
    p3.append(ecc, 3, 1);
    // The items skip the value 2. moveFileB writes the selected single character right after the
    // correction, partial and integrative flag digits.
    vecc = new JComboBox();
    vecc.addItem("0");
    vecc.addItem("1");
    vecc.addItem("3");
    vecc.addItem("4");
    vecc.setBackground(CFONDO);
    p3.append(vecc, 4, 1);
    JLabel certificato = new JLabel("Num. certif.");
    certificato.setForeground(Color.black);
    p3.append(certificato, 6, 1);
    numcert = new JTextField();
    numcert.setColumns(4);
    numcert.setEditable(true);
    numcert.setBackground(Color.lightGray);
    p3.append(numcert, 7, 1);
    JLabel cognome = new JLabel("Cognome");
    cognome.setForeground(Color.black);
    p3.append(cognome, 0, 2);
    cognomed = new JTextField(20);
    cognomed.setEditable(true);
    cognomed.setBackground(Color.lightGray);
    p3.append(cognomed, 1, 2, 2);
    JLabel nome = new JLabel("Nome");
    nome.setForeground(Color.black);
    p3.append(nome, 3, 2);
    nomed = new JTextField(15);
    nomed.setEditable(true);
    nomed.setBackground(Color.lightGray);
    p3.append(nomed, 4, 2, 4);
    JLabel denominazione = new JLabel("Denominazione");
    denominazione.setForeground(Color.black);
    p3.append(denominazione, 0, 3);
    ragsod = new JTextField(30);
    ragsod.setEditable(true);
    ragsod.setBackground(Color.lightGray);
    p3.append(ragsod, 1, 3, 3);
    JLabel codatt = new JLabel("Codice attivit\ufffd");
    codatt.setForeground(Color.black);
    p3.append(codatt, 6, 3);
    catt = new JTextField(6);
    catt.setEditable(true);
    catt.setBackground(Color.lightGray);
    p3.append(catt, 7, 3);
    JLabel tel1 = new JLabel("Telefono");
    tel1.setForeground(Color.black);
    p3.append(tel1, 0, 4);
    tel = new JTextField(10);
    tel.setEditable(true);
    tel.setBackground(Color.lightGray);
    p3.append(tel, 1, 4);
    JLabel fax1 = new JLabel("Fax");
    fax1.setForeground(Color.black);
    p3.append(fax1, 3, 4);
    fax = new JTextField(10);
    fax.setEditable(true);
    fax.setBackground(Color.lightGray);
    p3.append(fax, 4, 4, 3);
    JLabel email1 = new JLabel("E-mail");
    email1.setForeground(Color.black);
    p3.append(email1, 0, 5);
    email = new JTextField(30);
    email.setEditable(true);
    email.setBackground(Color.lightGray);
    p3.append(email, 1, 5, 3);
    JLabel sesso = new JLabel("Sesso");
    sesso.setForeground(Color.black);
    p3.append(sesso, 6, 5);
    // The items are a blank, M and F. The blank item puts a space in the record, which keeps the
    // one-character width when no sex is chosen.
    sessod = new JComboBox();
    sessod.addItem(" ");
    sessod.addItem("M");
    sessod.addItem("F");
    sessod.setBackground(Color.lightGray);
    p3.append(sessod, 7, 5);
    JLabel comunenasc = new JLabel("Nascita: Comune");
    comunenasc.setForeground(Color.black);
    p3.append(comunenasc, 0, 6);
    comnasd = new JTextField(25);
    comnasd.setEditable(true);
    comnasd.setBackground(Color.lightGray);
    p3.append(comnasd, 1, 6, 3);
    JLabel pvnasc = new JLabel("Pv");
    pvnasc.setForeground(Color.black);
    p3.append(pvnasc, 4, 6);
    pvnasd = new JTextField(2);
    pvnasd.setEditable(true);
    pvnasd.setBackground(Color.lightGray);
    p3.append(pvnasd, 5, 6);
    JLabel datanasc = new JLabel("Data");
    datanasc.setForeground(Color.black);
    p3.append(datanasc, 6, 6);
    datanad = new JTextField(6);
    datanad.setEditable(true);
    datanad.setBackground(Color.lightGray);
    p3.append(datanad, 7, 6);
    JLabel comuneres = new JLabel("Res.: Comune");
    comuneres.setForeground(Color.black);
    p3.append(comuneres, 0, 7);
    comresd = new JTextField(25);
    comresd.setEditable(true);
    comresd.setBackground(Color.lightGray);
    p3.append(comresd, 1, 7, 3);
    JLabel pvres = new JLabel("Pv");
    pvres.setForeground(Color.black);
    p3.append(pvres, 4, 7);
    pvresd = new JTextField(2);
    pvresd.setEditable(true);
    pvresd.setBackground(Color.lightGray);
    p3.append(pvresd, 5, 7);
    JLabel capres = new JLabel("C.A.P.");
    capres.setForeground(Color.black);
    p3.append(capres, 6, 7);
    capresd = new JTextField(5);
    capresd.setEditable(true);
    capresd.setBackground(Color.lightGray);
    p3.append(capresd, 7, 7);
    JLabel indirres = new JLabel("Indirizzo");
    indirres.setForeground(Color.black);
    p3.append(indirres, 0, 8);
    indresd = new JTextField(25);
    indresd.setEditable(true);
    indresd.setBackground(Color.lightGray);
    p3.append(indresd, 1, 8, 3);
    JLabel codcomres = new JLabel("Codice comune");
    codcomres.setForeground(Color.black);
    p3.append(codcomres, 4, 8);
    codcomresd = new JTextField(4);
    codcomresd.setEditable(true);
    codcomresd.setBackground(Color.lightGray);
    p3.append(codcomresd, 5, 8);
    JLabel datvisres = new JLabel("Data var.");
    datvisres.setForeground(Color.black);
    p3.append(datvisres, 6, 8);
    datvarres = new JTextField(6);
    datvarres.setEditable(true);
    datvarres.setBackground(Color.lightGray);
    p3.append(datvarres, 7, 8);
    JLabel comsls = new JLabel("Sede leg.: Comune");
    comsls.setForeground(Color.black);
    p3.append(comsls, 0, 9);
    comsld = new JTextField(25);
    comsld.setEditable(true);
    comsld.setBackground(Color.lightGray);
    p3.append(comsld, 1, 9, 3);
    JLabel pvsls = new JLabel("Pv");
    pvsls.setForeground(Color.black);
    p3.append(pvsls, 4, 9);
    pvsld = new JTextField(2);
    pvsld.setEditable(true);
    pvsld.setBackground(Color.lightGray);
    p3.append(pvsld, 5, 9);
    JLabel capsls = new JLabel("C.A.P.");
    capsls.setForeground(Color.black);
    p3.append(capsls, 6, 9);
    capsld = new JTextField(5);
    capsld.setEditable(true);
    capsld.setBackground(Color.lightGray);
    p3.append(capsld, 7, 9);
    JLabel indirsls = new JLabel("Indirizzo");
    indirsls.setForeground(Color.black);
    p3.append(indirsls, 0, 10);
    indsld = new JTextField(25);
    indsld.setEditable(true);
    indsld.setBackground(Color.lightGray);
    p3.append(indsld, 1, 10, 3);
    JLabel codcomsls = new JLabel("Codice comune");
    codcomsls.setForeground(Color.black);
    p3.append(codcomsls, 4, 10);
    codcomsld = new JTextField(4);
    codcomsld.setEditable(true);
    codcomsld.setBackground(Color.lightGray);
    p3.append(codcomsld, 5, 10);
    JLabel datavsls = new JLabel("Data var.");
    datavsls.setForeground(Color.black);
    p3.append(datavsls, 6, 10);
    datvarsl = new JTextField(6);
    datvarsl.setEditable(true);
    datvarsl.setBackground(Color.lightGray);
    p3.append(datvarsl, 7, 10);
    JLabel domfisc = new JLabel("Dom. fisc.: Comune");
    domfisc.setForeground(Color.black);
    p3.append(domfisc, 0, 11);
    comdfd = new JTextField(25);
    comdfd.setEditable(true);
    comdfd.setBackground(Color.lightGray);
    p3.append(comdfd, 1, 11, 3);
    JLabel pvdfd1 = new JLabel("Pv");
    pvdfd1.setForeground(Color.black);
    p3.append(pvdfd1, 4, 11);
    pvdfd = new JTextField(2);
    pvdfd.setEditable(true);
    pvdfd.setBackground(Color.lightGray);
    p3.append(pvdfd, 5, 11);
    JLabel capdfdLabel = new JLabel("C.A.P.");
    capdfdLabel.setForeground(Color.black);
    p3.append(capdfdLabel, 6, 11);
    capdfd = new JTextField(5);
    capdfd.setEditable(true);
    capdfd.setBackground(Color.lightGray);
    p3.append(capdfd, 7, 11);
    JLabel inddfdLabel = new JLabel("Indirizzo");
    inddfdLabel.setForeground(Color.black);
    p3.append(inddfdLabel, 0, 12);
    inddfd = new JTextField(25);
    inddfd.setEditable(true);
    inddfd.setBackground(Color.lightGray);
    p3.append(inddfd, 1, 12, 3);
    JLabel codcomdfdLabel = new JLabel("Codice comune");
    codcomdfdLabel.setForeground(Color.black);
    p3.append(codcomdfdLabel, 4, 12);
    codcomdfd = new JTextField(4);
    codcomdfd.setEditable(true);
    codcomdfd.setBackground(Color.lightGray);
    p3.append(codcomdfd, 5, 12);
    JLabel datdfv = new JLabel("Data var.");
    datdfv.setForeground(Color.black);
    p3.append(datdfv, 6, 12);
    datvardf = new JTextField(6);
    datvardf.setEditable(true);
    datvardf.setBackground(Color.lightGray);
    p3.append(datvardf, 7, 12);
    JLabel statolab = new JLabel("Stato");
    statolab.setForeground(Color.black);
    p3.append(statolab, 0, 13);
    // Written as one character after the fiscal domicile fields, immediately followed by the
    // situazione character.
    stato = new JComboBox();
    stato.addItem("0");
    stato.addItem("1");
    stato.addItem("2");
    stato.addItem("3");
    stato.addItem("4");
    stato.setBackground(Color.lightGray);
    p3.append(stato, 1, 13);
    JLabel natgiurid = new JLabel("Natura giuridica");
    natgiurid.setForeground(Color.black);
    p3.append(natgiurid, 2, 13);
    naturagiu = new JTextField(2);
    naturagiu.setEditable(true);
    naturagiu.setBackground(Color.lightGray);
    p3.append(naturagiu, 3, 13);
    JLabel situazioneLabel = new JLabel("Situazione");
    situazioneLabel.setForeground(Color.black);
    p3.append(situazioneLabel, 4, 13);
    situazione = new JComboBox();
    situazione.addItem("0");
    situazione.addItem("1");
    situazione.addItem("2");
    situazione.addItem("3");
    situazione.addItem("5");
    situazione.addItem("6");
    situazione.setBackground(Color.lightGray);
    p3.append(situazione, 5, 13);
    // Adds one flag digit just before the trailing spaces of the B record.
    vanagre = new JCheckBox("Presenza importi < 1 Euro", false);
    vanagre.setBackground(CFONDO);
    p3.append(vanagre, 6, 13);
    //------------------------------    PANNELLO 4    ------------------------//
    //                Controlli su dati del firmatario
    //----------------------------------------------------------------------//
    JLabel cffiLabel = new JLabel("Cod. fisc. pers. fisica");
    cffiLabel.setForeground(Color.black);
    p4.append(cffiLabel, 0, 0);
    cffi = new JTextField(10);
    cffi.setEditable(true);
    cffi.setBackground(Color.lightGray);
    p4.append(cffi, 1, 0);
    JLabel lblcarica = new JLabel("Codice carica");
    lblcarica.setForeground(Color.black);
    p4.append(lblcarica, 2, 0);
    // Each item is already the two-character role code that moveFileB exports; the list has no 10.
    carica = new JComboBox();
    carica.addItem("00");
    carica.addItem("01");
    carica.addItem("02");
    carica.addItem("03");
    carica.addItem("04");
    carica.addItem("05");
    carica.addItem("06");
    carica.addItem("07");
    carica.addItem("08");
    carica.addItem("09");
    carica.addItem("11");
    carica.addItem("12");
    carica.addItem("13");
    carica.addItem("14");
    carica.addItem("15");
    carica.setBackground(Color.lightGray);
    p4.append(carica, 3, 0);
    JLabel lbldatacarica = new JLabel("Data carica");
    lbldatacarica.setForeground(Color.black);
    p4.append(lbldatacarica, 4, 0);
    datacarica = new JTextField(6);
    datacarica.setEditable(true);
    datacarica.setBackground(Color.lightGray);
    p4.append(datacarica, 5, 0);
    JLabel lblcfpgf = new JLabel("Cod. fisc. pers. giuridica");
    lblcfpgf.setForeground(Color.black);
    p4.append(lblcfpgf, 0, 1);
    // Legal-person code of the signer. diagno treats it as numeric and zero-pads it to 11
    // characters.
    cfpgf = new JTextField(11);
    cfpgf.setEditable(true);
    cfpgf.setBackground(Color.lightGray);
    p4.append(cfpgf, 1, 1);
    JLabel cognomefLabel = new JLabel("Cognome");
    cognomefLabel.setForeground(Color.black);
    p4.append(cognomefLabel, 0, 3);
    cognomef = new JTextField(20);
    cognomef.setEditable(true);
    cognomef.setBackground(Color.lightGray);
    p4.append(cognomef, 1, 3, 2);
    JLabel nomefLabel = new JLabel("Nome");
    nomefLabel.setForeground(Color.black);
    p4.append(nomefLabel, 3, 3);
    nomef = new JTextField(15);
    nomef.setEditable(true);
    nomef.setBackground(Color.lightGray);
    p4.append(nomef, 4, 3, 2);
    JLabel lblsessof = new JLabel("Sesso");
    lblsessof.setForeground(Color.black);
    p4.append(lblsessof, 6, 3);
    sessof = new JComboBox();
    sessof.addItem(" ");
    sessof.addItem("M");
    sessof.addItem("F");
    sessof.setBackground(Color.lightGray);
    p4.append(sessof, 7, 3);
    JLabel comunenascf = new JLabel("Nascita: Comune");
    comunenascf.setForeground(Color.black);
    p4.append(comunenascf, 0, 4);
    comnasf = new JTextField(25);
    comnasf.setEditable(true);
    comnasf.setBackground(Color.lightGray);
    p4.append(comnasf, 1, 4, 3);
    JLabel pvnasfLabel = new JLabel("Pv");
    pvnasfLabel.setForeground(Color.black);
    p4.append(pvnasfLabel, 4, 4);
    pvnasf = new JTextField(2);
    pvnasf.setEditable(true);
    pvnasf.setBackground(Color.lightGray);
    p4.append(pvnasf, 5, 4);
    JLabel datanasf = new JLabel("Data");
    datanasf.setForeground(Color.black);
    p4.append(datanasf, 6, 4);
    datanaf = new JTextField(6);
    datanaf.setEditable(true);
    datanaf.setBackground(Color.lightGray);
    p4.append(datanaf, 7, 4);
    JLabel comuneresf = new JLabel("Res.: Comune");
    comuneresf.setForeground(Color.black);
    p4.append(comuneresf, 0, 5);
    comresf = new JTextField(25);
    comresf.setEditable(true);
    comresf.setBackground(Color.lightGray);
    p4.append(comresf, 1, 5, 3);
    JLabel nazresfLabel = new JLabel("Cod. stato estero");
    nazresfLabel.setForeground(Color.black);
    p4.append(nazresfLabel, 4, 5);
    nazresf = new JTextField(3);
    nazresf.setEditable(true);
    nazresf.setBackground(Color.lightGray);
    p4.append(nazresf, 5, 5);
    JLabel indirresf = new JLabel("Indirizzo");
    indirresf.setForeground(Color.black);
    p4.append(indirresf, 0, 6);
    indresf = new JTextField(25);
    indresf.setEditable(true);
    indresf.setBackground(Color.lightGray);
    p4.append(indresf, 1, 6, 3);
    JLabel telfLabel = new JLabel("Telefono");
    telfLabel.setForeground(Color.black);
    p4.append(telfLabel, 6, 6);
    telf = new JTextField(10);
    telf.setEditable(true);
    telf.setBackground(Color.lightGray);
    p4.append(telf, 7, 6);
    JLabel contestoestf = new JLabel("Provincia est.");
    contestoestf.setForeground(Color.black);
    p4.append(contestoestf, 0, 7);
    contearesf = new JTextField(24);
    contearesf.setEditable(true);
    contearesf.setBackground(Color.lightGray);
    p4.append(contearesf, 1, 7, 3);
    // The group makes the two signature choices exclusive; vfirmdic starts selected.
    vfirma = new ButtonGroup();
    vfirmdic = new JRadioButton("Firma del dichiarante", true);
    vfirmpres = new JRadioButton("Firma del presidente", false);
    vfirmdic.setBackground(CFONDO);
    vfirmpres.setBackground(CFONDO);
    vfirma.add(vfirmdic);
    vfirma.add(vfirmpres);
    p4.append(vfirmdic, 0, 8);
    p4.append(vfirmpres, 1, 8);
    JLabel redazionedic = new JLabel("Redazione della dichiarazione");
    redazionedic.setForeground(Color.black);
    p4.append(redazionedic, 0, 9, 2);
    // moveFileB exports the leading digit of the selected item, and that digit drives two branches
    // there: with 3 the certificate count is replaced by zeros, and with 2 the ordinary-770 flag
    // is forced to 0.
    redazione = new JComboBox();
    redazione.addItem("1 - sezione I");
    redazione.addItem("2 - sezione II");
    redazione.addItem("3 - sezione III");
    redazione.addItem("4 - sezione IV");
    redazione.setBackground(Color.lightGray);
    p4.append(redazione, 2, 9, 2);
    modello770 = new JCheckBox("Presenza di modello 770 ordinario", false);
    modello770.setBackground(CFONDO);
    p4.append(modello770, 4, 9, 4);
    JLabel codfiscintaltra = new JLabel(
        "Codice fiscale intermediario altra dich.");
    codfiscintaltra.setForeground(Color.black);
    p4.append(codfiscintaltra, 0, 10, 2);
    codfiscaltradich = new JTextField(10);
    codfiscaltradich.setEditable(true);
    codfiscaltradich.setBackground(Color.lightGray);
    p4.append(codfiscaltradich, 2, 10, 2);
    //-----------------------------   PANNELLO 5    ------------------------//
    //le funzioni più importanti che l'utente può usare (import, export, ecc)
    //----------------------------------------------------------------------//
    bimport = new JButton("Importa dati");
    besport = new JButton("Crea file ministeriale");
    bstampa = new JButton("Stampa 770");
    bdiagno = new JButton("Controlla");
    besci = new JButton("Fine");
    // The button bar goes north of the frame and the tabs fill the centre, so the actions stay
    // visible whichever tab is open.
    p5.add(bimport);
    p5.add(bdiagno);
    p5.add(besport);
    p5.add(besci);
    // All buttons share the frame as their listener; actionPerformed tells them apart by their
    // source.
    bimport.addActionListener(this);
    besport.addActionListener(this);
    bstampa.addActionListener(this);
    bdiagno.addActionListener(this);
    besci.addActionListener(this);
    // Each tab title names the record section its fields feed; p5 is the button bar and is not a
    // tab.
    tp.addTab("Dati del fornitore-A", p1);
    tp.addTab("C.A.F.-B", p2);
    tp.addTab("Dati del dichiarante-B", p3);
    tp.addTab("Dati del firmatario-B", p4);
    c.add(tp, BorderLayout.CENTER);
    c.add(p5, BorderLayout.NORTH);
    setVisible(true);
    return;
  }
  //==============    FUNZIONI RELATIVE ALL'INTERFACCIA   ================//
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  /**
   * Closing the window disposes the frame, the same as the Fine button.
   */
  public void windowClosing(WindowEvent e) {
    dispose();
  }
  public void windowClosed(WindowEvent e) {}
  /**
   * Dispatches by comparing the event source with each button. The tests are independent ifs, but
   * a source equals at most one button, so at most one action runs per event.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == bimport) {
      importaDati();
    }
    if (e.getSource() == besport) {
      esportaDati();
    }
    if (e.getSource() == bdiagno) {
      controllaDati();
    }
    if (e.getSource() == bstampa) {
      stampa770();
    }
    if (e.getSource() == besci) {
      dispose();
    }
  }
//========================  IMPORTA DATI DA FILE   ===========================/

  /**
   * Apre il file che contiene i dati
   */
  boolean apriFile() {
    // Returns true only when the user gave a name and Input770 did not set filenontrovato.
    // Cancelling the dialog gives null, which returns false without replacing input.
    String filename = JOptionPane.showInputDialog(this,
                                                  "Digitare il nome del file:");
    if (filename != null) {
      input = new Input770(filename);
      // On a missing file a message is shown and the import stops. records and recordj from a
      // previous import remain, because importaDati clears them only after a successful open.
      if (input.filenontrovato) {
        JOptionPane.showMessageDialog(this, "File non trovato");
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Importa i dati contenuti nel file
   */
  void importaDati() {
    // Reads lines until input.get returns an empty string and sorts them by their first character.
    // H lines are kept in records, B lines are copied into the fields, J lines replace recordj,
    // and lines of any other type are dropped. The loop stops at the first empty line, so nothing
    // after a blank line is read.
    boolean apertura = apriFile();
    if (apertura == true) {
      // Old data is cleared only here, after the file has opened, so a failed open keeps the
      // previous import intact.
      records.removeAllElements();
      recordj = "";
      // Each line gets its own StringBuffer because records keeps the buffer object itself;
      // reusing one buffer would make every stored entry the same object.
      StringBuffer letto = new StringBuffer(input.get());
      while (letto.length() != 0) {
        if (letto.charAt(0) == 'H') {
          records.addElement(letto);
        }
        if (letto.charAt(0) == 'B') {
          // Each B line overwrites the fields, so when a file has several B records only the last
          // one stays on screen.
          movedaFile(letto);
        }
        if (letto.charAt(0) == 'J') {
          recordj = letto.toString();
        }
        letto = new StringBuffer(input.get());
      }
      // The reader is closed after the empty line that ends the loop.
      input.chiudi();
    }
  }

  /**
   * Copia i dati del record B letto nei campi dell'interfaccia
   */
  void movedaFile(StringBuffer letto) {
    // Copies fixed column ranges of a B record into the fields, using end-exclusive offsets. For
    // example, substring(1, 17) yields the 16-character code fiscale and substring(35, 59) the
    // 24-character surname, the same widths diagno later enforces. Any exception, such as a line
    // that ends before a range, stops the copy at that statement and leaves the remaining fields
    // with their previous contents.
    try {
      // The declarant's code fiscale is also used as the supplier's code.
      cfd.setText(letto.substring(1, 17));
      cff.setText(letto.substring(1, 17));
      cfs.setText(letto.substring(17, 33));
      catt.setText(letto.substring(139, 145));
      // Both send counters are reset to 0000 on every import.
      progit.setText("0000");
      totit.setText("0000");
      // Columns 799-807 are read this early, so a record shorter than 807 characters stops the
      // copy here, before the surname, address and signer fields are set.
      numcert.setText(letto.substring(799, 807));
      cognomed.setText(letto.substring(35, 59));
      nomed.setText(letto.substring(59, 79));
      // On these non-editable combo boxes setSelectedItem changes the selection only when the
      // one-character substring equals an item, so an unexpected code leaves the previous choice
      // in place.
      sessod.setSelectedItem(letto.substring(319, 320));
      comnasd.setText(letto.substring(269, 309));
      pvnasd.setText(letto.substring(309, 311));
      datanad.setText(letto.substring(311, 319));
      comresd.setText(letto.substring(320, 360));
      pvresd.setText(letto.substring(360, 362));
      capresd.setText(letto.substring(397, 402));
      indresd.setText(letto.substring(362, 397));
      ragsod.setText(letto.substring(79, 139));
      comsld.setText(letto.substring(416, 456));
      pvsld.setText(letto.substring(456, 458));
      capsld.setText(letto.substring(493, 498));
      indsld.setText(letto.substring(458, 493));
      comdfd.setText(letto.substring(504, 544));
      pvdfd.setText(letto.substring(544, 546));
      capdfd.setText(letto.substring(581, 586));
      inddfd.setText(letto.substring(546, 581));
      datvarres.setText(letto.substring(402, 410));
      tel.setText(letto.substring(145, 157));
      fax.setText(letto.substring(157, 169));
      email.setText(letto.substring(169, 269));
      datvarsl.setText(letto.substring(410, 416));
      datvardf.setText(letto.substring(498, 504));
      stato.setSelectedItem(letto.substring(586, 587));
      naturagiu.setText(letto.substring(587, 589));
      situazione.setSelectedItem(letto.substring(589, 590));
      cffi.setText(letto.substring(590, 606));
      cognomef.setText(letto.substring(608, 632));
      nomef.setText(letto.substring(632, 652));
      sessof.setSelectedItem(letto.substring(652, 653));
      comnasf.setText(letto.substring(661, 701));
      pvnasf.setText(letto.substring(701, 703));
      carica.setSelectedItem(letto.substring(606, 608));
      datanaf.setText(letto.substring(653, 661));
      comresf.setText(letto.substring(703, 743));
      indresf.setText(letto.substring(750, 785));
      telf.setText(letto.substring(785, 797));
      // Column 797 holds the signature choice: '1' selects the declarant's signature, and any
      // other character selects the president's.
      if (letto.substring(797, 798).equals("1")) {
        vfirmdic.setSelected(true);
      }
      else {
        vfirmpres.setSelected(true);
      }
      cfcaf.setText(letto.substring(807, 823));
      numcaf.setText(letto.substring(823, 828));
      dataimp.setText(letto.substring(830, 838));
      cfctrco.setText(letto.substring(838, 854));
      soggetto.setSelectedItem(letto.substring(854, 855));
      vimp.setSelectedItem(letto.substring(855, 856));
    }
    catch (Exception err) {}
  }
  //=================================================================//
  //              ESPORTA DATI NEL FILE TELEMATICO                   //
  //=================================================================//

  /**
   * Apre il file in cui vengono mandati i dati
   */
  boolean apriFileo() {
    // Follows the same prompt pattern as apriFile. Returns whether Output770 managed to open the
    // named file, and shows an error message when it did not.
    String filename = JOptionPane.showInputDialog(this,
        "Digitare il nome del file:(MOD770aa)");
    if (filename != null) {
      output = new Output770(filename);
      if (!output.aperto()) {
        JOptionPane.showMessageDialog(this, "Creazione file impossibile");
      }
      return output.aperto();
    }
    return false;
  }

  /**
   * Gestisce la creazione del file di dati da inviare telematicamente.
   */
  void esportaDati() {
    // The check runs first because it pads the fields to their record widths and stamps the codes
    // into the kept records. Without it the A and B records would be built from unpadded text and
    // their fields would shift.
    boolean ris = diagno();
    if (ris) {
      boolean apertura = apriFileo();
      if (apertura == true) {
        output.set(moveFileA().toString());
        output.set(moveFileB().toString());
        // Records are written in the order A, B, each H record in import order, J when present,
        // then Z.
        for (int i = 0; i <= records.size() - 1; i++) {
          output.set(formatter.formatta(records.elementAt(i).toString()));
        }
        // A blank or missing J record is left out of the file.
        if (!recordj.trim().equals("")) {
          output.set(formatter.formattaj(recordj));
        }
        output.set(moveFileZ().toString());
        output.chiudi();
      }
    }
    else {
      JOptionPane.showMessageDialog(this,
          "Creazione file impossibile: Correggere gli errori segnalati");
    }
  }

/** Costruisce il record di tipo A */
  StringBuffer moveFileA() {
    // Builds the A record by concatenation: a fixed header literal, the two-digit supplier type,
    // the 16-character supplier code, a block of spaces, then the send sequence and the send
    // total. The loop runs for i = 0 through 482, so the block holds 483 spaces.
    StringBuffer spazi = new StringBuffer();
    for (int i = 0; i <= 482; i++) {
      spazi.append(' ');
    }
    StringBuffer temp = new StringBuffer();
    {
      temp.append("A              77S14");
      // For example, the item '06 Amministrazione dello Stato' contributes '06'.
      temp.append(((String) tipoForn.getSelectedItem()).substring(0, 2));
      temp.append(cff.getText());
      temp.append(spazi);
      temp.append(progit.getText());
      temp.append(totit.getText());
    }
    return temp;
  }

/** Costruisce il record di tipo B */
  StringBuffer moveFileB() {
    // Builds the B record by appending, in a fixed order, field text padded by diagno,
    // one-character option codes, 0/1 flags and literal filler blocks. No position is checked
    // here, so each piece must have exactly its expected length; adding, removing or resizing any
    // piece shifts every later field. The spazi buffer built by this loop (i from 0 to 18, 19
    // spaces) closes the record.
    StringBuffer spazi = new StringBuffer();
    for (int i = 0; i <= 18; i++) {
      spazi.append(' ');
    }
    StringBuffer temp = new StringBuffer();
    temp.append("B");
    temp.append(cfd.getText());
    temp.append(
        "00000001                                                ");
    temp.append(cfs.getText());
    temp.append("1");
    // The flag digits come in the order correction, partial, integrative, which differs from the
    // order of the boxes on the tab.
    if (vcorr.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }
    if (vparz.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }
    if (vdin.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }
    // Single-character code of the exceptional-events choice; selecting '3' appends '3'.
    temp.append( ( (String) vecc.getSelectedItem()).substring(0, 1));
    temp.append(cognomed.getText());
    temp.append(nomed.getText());
    temp.append(ragsod.getText());
    temp.append("             ");
    temp.append(catt.getText());
    temp.append(email.getText());
    temp.append(tel.getText());
    temp.append(fax.getText());
    temp.append(comnasd.getText());
    temp.append(pvnasd.getText());
    temp.append(datanad.getText());
    temp.append( ( (String) sessod.getSelectedItem()).substring(0, 1));
    temp.append(comresd.getText());
    temp.append(pvresd.getText());
    temp.append(capresd.getText());
    temp.append(codcomresd.getText());
    temp.append(indresd.getText());
    temp.append(datvarres.getText());
    temp.append(naturagiu.getText());
    temp.append(datvarsl.getText());
    temp.append(comsld.getText());
    temp.append(pvsld.getText());
    temp.append(capsld.getText());
    temp.append(codcomsld.getText());
    temp.append(indsld.getText());
    temp.append(datvardf.getText());
    temp.append(comdfd.getText());
    temp.append(pvdfd.getText());
    temp.append(capdfd.getText());
    temp.append(codcomdfd.getText());
    temp.append(inddfd.getText());
    temp.append( ( (String) stato.getSelectedItem()).substring(0, 1));
    temp.append( ( (String) situazione.getSelectedItem()).substring(0, 1));
    temp.append("00000000000");
    temp.append("                        ");
    temp.append("   ");
    temp.append("                        ");
    temp.append("        ");
    temp.append(" ");
    temp.append(" ");
    temp.append("                ");
    temp.append("  ");
    temp.append("                ");
    temp.append("                ");
    // Leading digit of the redazione choice; for example '2 - sezione II' gives '2'.
    temp.append( ( (String) redazione.getSelectedItem()).substring(0, 1));
    temp.append("00000000");
    // For section III, eight zeros take the place of the certificate count; otherwise the
    // eight-digit numcert text produced by diagno is used.
    if (((String) redazione.getSelectedItem()).substring(0, 1).equals("3")) {
      temp.append("00000000");
    }
    else {
      temp.append(numcert.getText());
    }
    temp.append("1");
    temp.append("0000");
    // For section II the ordinary-770 flag is written as '0' whatever the check box says.
    if (((String) redazione.getSelectedItem()).substring(0, 1).equals("2")) {
      temp.append("0");
    }
    else {
      if (modello770.getSelectedObjects() != null) {
        temp.append("1");
      }
      else {
        temp.append("0");
      }
    }
    temp.append(codfiscaltradich.getText());
    temp.append("00000000000000000");
    temp.append("000000");
    temp.append("00000");
    temp.append("0000000000000000");
    // One signature digit: '0' only when neither radio button is selected, otherwise '1',
    // whichever of the two is chosen.
    if ( (vfirmdic.getSelectedObjects() == null) &&
        (vfirmpres.getSelectedObjects() == null)) {
      temp.append("0");
    }
    else {
      temp.append("1");
    }
    temp.append(cfctrco.getText());
    // The same soggetto code is paired with whichever signature box is ticked. For an unticked box
    // the two zeros keep this part two characters wide.
    if (vfirmactr.getSelectedObjects() != null) {
      temp.append( ( (String) soggetto.getSelectedItem()).substring(0, 1));
      temp.append("1");
    }
    else {
      temp.append("00");
    }
    temp.append(cfcsind.getText());
    if (vfirmasind.getSelectedObjects() != null) {
      temp.append( ( (String) soggetto.getSelectedItem()).substring(0, 1));
      temp.append("1");
    }
    else {
      temp.append("00");
    }
    // These literal blocks of spaces and zeros fill sections this window does not collect. Their
    // lengths are part of the layout, so editing one moves every field after it.
    temp.append("                00                00                00");
    temp.append("10                                               ");
    temp.append("                ");
    temp.append("                                                            ");
    temp.append("                        ");
    temp.append("                   ");
    temp.append("                                         ");
    temp.append("00");
    temp.append("                                                                                                        ");
    temp.append("                           ");
    temp.append("                                                                                   ");
    // Signer block: personal code, two-digit role code from carica, role date, then name, sex,
    // birth and residence fields, telephone and legal-person code.
    temp.append(cffi.getText());
    temp.append( ( (String) carica.getSelectedItem()).substring(0, 2));
    temp.append(datacarica.getText());
    temp.append("           ");
    temp.append("                                                            ");
    temp.append(cognomef.getText());
    temp.append(nomef.getText());
    temp.append( ( (String) sessof.getSelectedItem()).substring(0, 1));
    temp.append(datanaf.getText());
    temp.append(comnasf.getText());
    temp.append(pvnasf.getText());
    temp.append(nazresf.getText());
    temp.append(contearesf.getText());
    temp.append(comresf.getText());
    temp.append(indresf.getText());
    temp.append(telf.getText());
    temp.append("00000000");
    temp.append(cfpgf.getText());
    temp.append("          ");
    if (vinvioavviso.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }
    if (vricezavviso.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }

    temp.append(cfcaf.getText());
    temp.append(numcaf.getText());
    // First character of vimp, one of 0, 1 or 2.
    temp.append( ( (String) vimp.getSelectedItem()).substring(0, 1));
    temp.append(dataimp.getText());
    if (vfirmacaf.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }
    temp.append(cfcafd.getText());
    temp.append(cfcaff.getText());
    temp.append(cfprof.getText());
    if (vvistoconf.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }
    temp.append("                                                                                     ");
    if (vanagre.getSelectedObjects() != null) {
      temp.append("1");
    }
    else {
      temp.append("0");
    }

    // The 19 trailing spaces built at the start of the method.
    temp.append(spazi);
    return temp;
  }

/** Costruisce il record di coda Z */
  StringBuffer moveFileZ() {
    // Builds the Z trailer from a header literal and constant digit blocks, with the eight-digit
    // numcert value inserted between them. It is the same count the B record carries, except when
    // section III wrote zeros there.
    StringBuffer temp = new StringBuffer();
    temp.append("Z              ");
    temp.append("0000000010000000000000000000000000000000000000");
    temp.append(numcert.getText());
    temp.append("000000000");
    temp.append("000000001");
    return temp;
  }
//===================    DIAGNOSTICARE GLI ERRORI     =================================//

  /**
   * Richiama tutte le opportune routines di formattazione, eseguendo
   * precedentemente i vari controlli.
   */
  void controllaDati() {
    // Runs the same formatting pass as export and shows a message only when diagno returns false.
    // The padded fields and rewritten H and J records remain changed afterwards.
    boolean ris = diagno();
    if (!ris) {
      JOptionPane.showMessageDialog(this, "Correggere gli errori segnalati");
    }
  }

/** Esegue tutti i controlli effettuando la formattazione */
  boolean diagno() {
    // Each field is formatted and written back into its text field, so the user sees the padded
    // value and the record builders read text of exactly the target width. The widths match the
    // B-record column ranges read by movedaFile: for example 16 for codes fiscali, 24 for surnames
    // and 40 for municipality names.
    cfs.setText(formattaCampo(cfs.getText(), 16));
    cfd.setText(formattaCampo(cfd.getText(), 16));
    cff.setText(formattaCampo(cff.getText(), 16));
    comcaf.setText(formattaCampo(comcaf.getText(), 40));
    pvcaf.setText(formattaCampo(pvcaf.getText(), 2));
    // Numeric fields use mode 'N': leading zeros are stripped and the value is left-padded with
    // zeros to the width, so '123' with width 5 becomes '00123'.
    capcaf.setText(formattaCampo(capcaf.getText(), 5, 'N'));
    indcaf.setText(formattaCampo(indcaf.getText(), 35));
    numcaf.setText(formattaCampo(numcaf.getText(), 5, 'N'));
    dataimp.setText(formattaCampo(dataimp.getText(), 8, 'N'));
    cfcaf.setText(formattaCampo(cfcaf.getText(), 16));
    cfcaff.setText(formattaCampo(cfcaff.getText(), 11, 'N'));
    cfprof.setText(formattaCampo(cfprof.getText(), 16));
    cfctrco.setText(formattaCampo(cfctrco.getText(), 16));
    cfcsind.setText(formattaCampo(cfcsind.getText(), 16));
    cfcafd.setText(formattaCampo(cfcafd.getText(), 16));
    progit.setText(formattaCampo(progit.getText(), 4, 'N'));
    totit.setText(formattaCampo(totit.getText(), 4, 'N'));
    numcert.setText(formattaCampo(numcert.getText(), 8, 'N'));
    cognomed.setText(formattaCampo(cognomed.getText(), 24));
    nomed.setText(formattaCampo(nomed.getText(), 20));
    ragsod.setText(formattaCampo(ragsod.getText(), 60));
    comnasd.setText(formattaCampo(comnasd.getText(), 40));
    pvnasd.setText(formattaCampo(pvnasd.getText(), 2));
    datanad.setText(formattaCampo(datanad.getText(), 8, 'N'));
    comresd.setText(formattaCampo(comresd.getText(), 40));
    pvresd.setText(formattaCampo(pvresd.getText(), 2));
    capresd.setText(formattaCampo(capresd.getText(), 5, 'N'));
    indresd.setText(formattaCampo(indresd.getText(), 35));
    datvarres.setText(formattaCampo(datvarres.getText(), 8, 'N'));
    catt.setText(formattaCampo(catt.getText(), 6));
    tel.setText(formattaCampo(tel.getText(), 12));
    fax.setText(formattaCampo(fax.getText(), 12));
    email.setText(formattaCampo(email.getText(), 100));
    comsld.setText(formattaCampo(comsld.getText(), 40));
    pvsld.setText(formattaCampo(pvsld.getText(), 2));
    capsld.setText(formattaCampo(capsld.getText(), 5, 'N'));
    indsld.setText(formattaCampo(indsld.getText(), 35));
    // The legal-seat and fiscal-domicile variation dates are six characters wide, unlike the
    // eight-character residence variation date, matching the six-column ranges movedaFile reads
    // for them.
    datvarsl.setText(formattaCampo(datvarsl.getText(), 6, 'N'));
    comdfd.setText(formattaCampo(comdfd.getText(), 40));
    pvdfd.setText(formattaCampo(pvdfd.getText(), 2));
    capdfd.setText(formattaCampo(capdfd.getText(), 5, 'N'));
    inddfd.setText(formattaCampo(inddfd.getText(), 35));
    datvardf.setText(formattaCampo(datvardf.getText(), 6, 'N'));
    naturagiu.setText(formattaCampo(naturagiu.getText(), 2, 'N'));
    cffi.setText(formattaCampo(cffi.getText(), 16));
    datacarica.setText(formattaCampo(datacarica.getText(), 8, 'N'));
    cfpgf.setText(formattaCampo(cfpgf.getText(), 11, 'N'));
    cognomef.setText(formattaCampo(cognomef.getText(), 24));
    nomef.setText(formattaCampo(nomef.getText(), 20));
    comnasf.setText(formattaCampo(comnasf.getText(), 40));
    pvnasf.setText(formattaCampo(pvnasf.getText(), 2));
    datanaf.setText(formattaCampo(datanaf.getText(), 8, 'N'));
    comresf.setText(formattaCampo(comresf.getText(), 24));
    nazresf.setText(formattaCampo(nazresf.getText(), 3, 'N'));
    contearesf.setText(formattaCampo(contearesf.getText(), 24));
    indresf.setText(formattaCampo(indresf.getText(), 35));
    telf.setText(formattaCampo(telf.getText(), 12));
    codfiscaltradich.setText(formattaCampo(codfiscaltradich.getText(), 16));
    codcomresd.setText(formattaCampo(codcomresd.getText(), 4));
    codcomsld.setText(formattaCampo(codcomsld.getText(), 4));
    codcomdfd.setText(formattaCampo(codcomdfd.getText(), 4));
    //inserimento dei vari cf in tutti i records contenenti i dati
    for (int i = 0; i <= records.size() - 1; i++) {
      StringBuffer daCont = new StringBuffer(records.elementAt(i).toString());
      daCont.replace(1, 17, cfd.getText());
      daCont.replace(41, 57, cfs.getText());
      // The text in columns 25-41 is trimmed, upper-cased and right-padded with spaces to 16; for
      // example ' abc' becomes 'ABC' followed by 13 spaces.
      daCont.replace(25, 41,
                     formattaCampo(daCont.substring(25, 41), 16));
      // The edited copy replaces the original element, so records now holds the rewritten buffer.
      records.setElementAt(daCont, i);
    }
    // The J record gets the declarant code at columns 1-17 but the software code at 25-41, the
    // range the H records only re-pad.
    if (!recordj.trim().equals("")) {
      StringBuffer daCont = new StringBuffer(recordj);
      daCont.replace(1, 17, cfd.getText());
      daCont.replace(25, 41, cfs.getText());
      recordj = daCont.toString();
    }
    // Reaching this point returns true, which lets esportaDati go on to write the file.
    return true;
  }
  //==================================================================================//
  //                               STAMPA DEL 770                                     //
  //==================================================================================//

  /**
   * Stampa del modello 770: non ancora implementata.
   */
  void stampa770() {
    return;
  }

//================    FUNZIONI UTILI E DI ROUTINE VARIE   =======================//
  String formattaCampo(String s, int l, char a) {
    // Normalises s to exactly l characters: it trims and upper-cases s, pads it according to mode
    // a, and finally cuts anything beyond l. Mode 'N' strips leading zeros and then pads with
    // zeros on the left, 'S' pads with spaces on the right, and 'D' pads with spaces on the left.
    // Any other character skips padding but still truncates. Truncation keeps the leftmost l
    // characters, so '12345' with l = 4 in mode N gives '1234'.
    s = s.trim();
    s = s.toUpperCase();
    if (s.length() == 0) {
      nodati = true;
    }
    else {
      nodati = false;
    }
    StringBuffer buf1 = new StringBuffer(s);
    switch (a) {
      case 'N': //formattazione in caso di campo numerico
        // Removes leading zeros one at a time. The loop has no increment and ends when the buffer
        // is empty or starts with another character. An all-zero or empty value therefore becomes
        // empty and is padded back to l zeros: '000' with l = 4 gives '0000'.
        for (int i = 0; i <= buf1.length() - 1; ) {
          if (buf1.charAt(0) == '0') {
            buf1.deleteCharAt(0);
          }
          else {
            break;
          }
        }
        // Padding does not check for digits, so 'A1' with l = 4 gives '00A1'.
        if (buf1.length() < l) {
          for (int i = buf1.length(); i < l; i++) {
            buf1.insert(0, "0");
          }
        }
        break;
      case 'S': //formattazione in caso di campo String
        if (buf1.length() < l) {
          for (int i = buf1.length(); i < l; i++) {
            buf1.append(" ");
          }
        }
        break;
      // Right-aligns with leading spaces; for example 'AB' with l = 4 gives '  AB'.
      case 'D': //allineamento a destra con spazi
        if (buf1.length() < l) {
          for (int i = buf1.length(); i < l; i++) {
            buf1.insert(0, " ");
          }
        }
        break;
    }
    if (buf1.length() > l) {
      buf1.delete(l, buf1.length());
    }
    return buf1.toString();
  }

/**
 * Esegue il controllo dei dati con la routine a tre parametri con riempimento
 * di default del campo.
 */
  String formattaCampo(String s, int l) {
    // Text fields default to mode 'S': left-aligned, padded with spaces on the right, and
    // truncated to l.
    return formattaCampo(s, l, 'S');
  }

}
