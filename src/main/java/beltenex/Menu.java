/*
 * Shows a launcher window with one button per module, each opening that module's own window, plus
 * a Chiudi button that ends the program. Before any widget exists, setGeneralPrg reads the
 * pipe-separated settings file Change.txt from the working directory, or writes a default one,
 * filling the static visibility flags, the database type, the connection flag and the button count
 * numBott. initComponents then sizes the frame from numBott through getDimension, and the
 * constructor hides the buttons whose flags are false. The database type and connection flag are
 * only consumed when the onTrasmFattura button starts GesDatiFattura.
 */
package beltenex;

import lanraRex.GesDatiFattura;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import drarodor.IvaTrimestrale;

import pgm770.CertifUnicaMain;

public class Menu extends JFrame {

    /**
     * Module visibility flags default to true, so a module whose line is missing from the settings
     * file stays visible.
     */
    static boolean isIVA = true;
    static boolean isCU = true;
    static boolean isDI = true;
    static boolean isTF = true;
    /**
     * Replaced by the description field of any DB record, whatever its flag, and passed to
     * GesDatiFattura.
     */
    static String aTypeDB ="AS400";
    /**
     * Holds "1" or "0": a Connection record sets "0" only when its flag is N, and the click
     * handler turns this into isConnection.
     */
    static String valConnection ="1";
    static boolean isConnection=true;
    
    /**
     * Creates new form Menu
     */
    public Menu() {

        // setGeneralPrg must run before initComponents, since the frame's preferred size set there
        // is computed by getDimension from numBott.
        setGeneralPrg();
        initComponents();
        // The buttons exist only after initComponents, so the flags read from the file are applied
        // here; GroupLayout leaves hidden components out of the layout by default.
        onTrasmFattura.setVisible(isTF);
        onIvaTrimestrale.setVisible(isIVA);
        onCertifUnica.setVisible(isCU);
        onDichiarazione.setVisible(isDI);

    }
    /**
     * numBott starts at maxBott, the count used when no settings file is read; when the file
     * exists it restarts at minBott and grows by one per counted record.
     */
    private int maxBott = 5;
    private int minBott = 1;
    private int numBott = maxBott;

    /**
     * Height grows 38 pixels per button on a 160 pixel base at a fixed width of 370: five buttons
     * give 160 + 5 * 38 = 350, one gives 198.
     */
    private Dimension getDimension() {

        return new Dimension(370, 160 + (numBott * (33 + 5)));

    }

    // Reads the module settings from Change.txt, writing a default file when it is missing
    private void setGeneralPrg() {
        try {
            String aNameFile = "Change.txt";
            // Existence is tested on the path under user.dir, while FileReader below opens the
            // bare name, which Java also resolves against the working directory.
            File fileMenu = new File(System.getProperty("user.dir") + File.separator + aNameFile);
            if (fileMenu.exists()) {
                // The default file lists four modules, so reading it gives 1 + 4 = 5, the same as
                // maxBott.
                numBott = minBott;
                String linea = "";
                FileReader fr = new FileReader(aNameFile);
                BufferedReader text = new BufferedReader(fr);
                // readLine can still return null at end of stream, so the loop breaks on it as
                // well as checking ready.
                while (text.ready()) {
                    linea = text.readLine();
                    if (linea == null) {
                        break;
                    }
                    // StringTokenizer skips empty fields, so an empty field between two pipes gets
                    // a space; without it "DB||AS400" would yield two tokens with AS400 in the
                    // flag slot, while after the change the flag trims to empty and AS400 is the
                    // description.
                    linea=linea.replace("||", "| |");
                    StringTokenizer aStringTokenizer = new StringTokenizer(linea, "|", false);
                    int c=0;
                    String prg = "";
                    boolean visible = true;
                    String descr ="";
                    // Each pass consumes a key, then up to a flag and a description, so a longer
                    // line is read as several records; "IVA|S|a|CU|N|b" sets both IVA and CU.
                    while (aStringTokenizer.hasMoreTokens()) {
                        // Reset per record so a record lacking a flag or description does not
                        // inherit the previous record's values.
                        visible = true;
                        prg="";
                        descr = "";
                        prg = aStringTokenizer.nextToken().trim();
                        // A key starting with * sets nothing, and only that one token is consumed
                        // in this pass.
                        if (!prg.trim().startsWith("*")) {
                            if (aStringTokenizer.hasMoreTokens()) {
                                visible = true;
                                String st = aStringTokenizer.nextToken().trim();
                                // A flag of N in any case hides the entry; any other flag keeps it
                                // visible and adds a button unless the key is S, Connection or DB.
                                // A record with no flag token stays visible but is not counted.
                                if (st.trim().toUpperCase().equals("N")) {
                                    visible = false;
                                } else if (!prg.trim().toUpperCase().equalsIgnoreCase("S") &&
                                    !prg.trim().toUpperCase().equalsIgnoreCase("Connection") &&
                                        !prg.trim().toUpperCase().equals("DB")
                                    )
                                    numBott++;
                            }
                            if (aStringTokenizer.hasMoreTokens()) {
                                descr = aStringTokenizer.nextToken().trim();
                            }
                            // Key matching ignores case and surrounding blanks, and when a key
                            // repeats, its last record wins.
                            if (prg.trim().toUpperCase().equals("IVA")) {
                                isIVA = visible;
                            }
                            if (prg.trim().toUpperCase().equals("CU")) {
                                isCU = visible;
                            }
                            if (prg.trim().toUpperCase().equals("DI")) {
                                isDI = visible;
                            }
                            if (prg.trim().toUpperCase().equals("TF")) {
                                isTF = visible;
                            }
                            // The DB record's flag is ignored here; its description, possibly
                            // empty, becomes aTypeDB.
                            if (prg.trim().toUpperCase().equals("DB")) {
                                aTypeDB = descr;
                            }
                            if (prg.trim().toUpperCase().equalsIgnoreCase("Connection")) {
                                valConnection="0";
                                if (visible)
                                    valConnection="1";
                            }
                        }
                        c++;
                    }
                }
                // Returning here keeps an existing file from being overwritten by the defaults
                // below.
                text.close();
                return;
            }
            // Without a settings file, one is written listing all four modules as visible, AS400
            // as database type and the connection panel shown, with CRLF line ends; the static
            // fields already hold these same values.
            FileWriter fw = new FileWriter(fileMenu);
            fw.write("IVA|S|IVA Trimestrale");
            fw.write("\r\n");
            fw.write("CU|S|Certificazione Unica");
            fw.write("\r\n");
            fw.write("DI|S|Dichiarazione Intento");
            fw.write("\r\n");
            fw.write("TF|S|Trasmissione Dati Fattura");
            fw.write("\r\n");
            fw.write("DB|S|AS400");
            fw.write("\r\n");
            fw.write("Connection|S|Visualizza Pannello Connection");
            fw.write("\r\n");            
            fw.flush();
            fw.close();
            // Five matches the 1 + 4 that a later run gets by reading the file just written.
            numBott = maxBott;
        } catch (Exception e) {
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents

        onTrasmFattura = new JButton();
        btLogo = new JButton();
        btChiudi = new JButton();
        onCertifUnica = new JButton();
        onDichiarazione = new JButton();
        jLabel1 = new JLabel();
        onIvaTrimestrale = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Moduli Alfa v. 8");
        // The frame's preferred size comes from getDimension and so from numBott; pack below keeps
        // this size rather than the layout's own.
        setPreferredSize(getDimension());
        setResizable(false);
        setType(Window.Type.POPUP);

        // The fixed 145 by 25 sizes are overridden by the layout, which stretches every button
        // across the width and gives each module button a height of 44.
        onTrasmFattura.setText("Beltenex - 2018 v. 1.6");
        onTrasmFattura.setMaximumSize(new Dimension(145, 25));
        onTrasmFattura.setMinimumSize(new Dimension(145, 25));
        onTrasmFattura.setName("");
        onTrasmFattura.setPreferredSize(new Dimension(145, 25));
        onTrasmFattura.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onTrasmFatturaActionPerformed(evt);
                }
        });

        btLogo.setIcon(new ImageIcon(getClass().getResource("/beltenex/logo.gif"))); // NOI18N

        btChiudi.setText("Chiudi");
        btChiudi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btChiudiActionPerformed(evt);
            }
        });

        onCertifUnica.setText("Certificazione Unica - 2018 v. 1.2");
        onCertifUnica.setMaximumSize(new Dimension(145, 25));
        onCertifUnica.setMinimumSize(new Dimension(145, 25));
        onCertifUnica.setPreferredSize(new Dimension(145, 25));
        onCertifUnica.setRolloverEnabled(false);
        onCertifUnica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCertifUnicaActionPerformed(evt);
            }
        });

        onDichiarazione.setText("Dichiarazione d'Intento - 2017  v. 2.2");
        onDichiarazione.setMaximumSize(new Dimension(145, 25));
        onDichiarazione.setMinimumSize(new Dimension(145, 25));
        onDichiarazione.setPreferredSize(new Dimension(145, 25));
        onDichiarazione.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDichiarazioneActionPerformed(evt);
            }
        });

        onIvaTrimestrale.setText("Drarodor Iva Trimestrale - 2018 v. 1.2");
        onIvaTrimestrale.setMaximumSize(new Dimension(145, 25));
        onIvaTrimestrale.setMinimumSize(new Dimension(145, 25));
        onIvaTrimestrale.setPreferredSize(new Dimension(145, 25));
        onIvaTrimestrale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onIvaTrimestraleActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All module buttons and Chiudi share one column stretched to the frame width; the logo
        // and jLabel1 sit in a row whose trailing gap absorbs the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(onTrasmFattura, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(onCertifUnica, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(onIvaTrimestrale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(onDichiarazione, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btChiudi, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(btLogo, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 163, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: logo, then the TF, DI, CU and IVA buttons, then Chiudi at 38 pixels, with
        // a stretchable gap pushing jLabel1 to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(btLogo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onTrasmFattura, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onDichiarazione, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onCertifUnica, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onIvaTrimestrale, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btChiudi, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * isConnection is recomputed on each click and is true only when valConnection trims to "1";
     * it and aTypeDB are handed to GesDatiFattura.
     */
    private void onTrasmFatturaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_onTrasmFatturaActionPerformed
        isConnection=false;
        if (valConnection.trim().equals("1"))
        isConnection=true;
        GesDatiFattura gesDatiFattura = new GesDatiFattura(aTypeDB, isConnection);
        gesDatiFattura.setVisible(true);
    }//GEN-LAST:event_onTrasmFatturaActionPerformed

    /**
     * System.exit ends the whole JVM, closing any module windows opened from this menu as well.
     */
    private void btChiudiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btChiudiActionPerformed
        System.exit(0);
    }//GEN-LAST:event_btChiudiActionPerformed

    private void onCertifUnicaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_onCertifUnicaActionPerformed

        // Each click builds a new window, so repeated clicks open separate instances; the same
        // holds for the other module buttons.
        CertifUnicaMain cu = new CertifUnicaMain();
        cu.setVisible(true);
    }//GEN-LAST:event_onCertifUnicaActionPerformed

    private void onDichiarazioneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_onDichiarazioneActionPerformed
        DichiarazioneIntento di = new DichiarazioneIntento();
        di.setVisible(true);
    }//GEN-LAST:event_onDichiarazioneActionPerformed

    private void onIvaTrimestraleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_onIvaTrimestraleActionPerformed
        IvaTrimestrale ivaTrimestrale = new IvaTrimestrale();
        ivaTrimestrale.setVisible(true);
    }//GEN-LAST:event_onIvaTrimestraleActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {

            // The settings file is read and the window built here on the event dispatch thread,
            // since the constructor calls setGeneralPrg.
            public void run() {
                new Menu().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btLogo;
    private JButton btChiudi;
    private JLabel jLabel1;
    /**
     * Visibility of these four module buttons is set in the constructor from the static flags.
     */
    private JButton onCertifUnica;
    private JButton onDichiarazione;
    private JButton onIvaTrimestrale;
    private JButton onTrasmFattura;
    // End of variables declaration//GEN-END:variables
}
