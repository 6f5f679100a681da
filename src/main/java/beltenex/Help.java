/*
 * Shows an about window with a fixed release string, a web site line, the running Java version and
 * vendor, and the operating system name and version. The constructor first builds the widgets with
 * placeholder texts through initComponents, then replaces those texts with values read from system
 * properties. The Chiudi button disposes only this window, while closing it from the title bar
 * exits the whole program. The static main creates and shows the window on the Swing event thread.
 */
package beltenex;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class Help extends JFrame {

    /**
     * initComponents has to run before the try block, because the labels whose text is set there
     * exist only once it has created them.
     */
    public Help() {
        initComponents();
        try {
            lSpesomVersion.setText("Release 2.1_12");
            lSito.setText("Sito Web: http://www.alfa-software.example");
            // Both system labels are blanked first, so the placeholder texts are gone even when a
            // property is absent, and a label with no available property stays empty.
            lJavaVersion.setText("");
            lSistema.setText("");
            // Each part is appended only when its property is not null, and trim drops the leading
            // space left when the first part is missing; with java.version null and a vendor
            // present, the buffer holds a space plus the vendor, which trim turns into the vendor
            // alone.
            StringBuffer vStr = new StringBuffer();
            String vS=System.getProperty( "java.version" );
            if (vS!=null)
                vStr.append("Versione java: ").append(vS);
            vS=System.getProperty( "java.vendor" );
            if (vS!=null)
                vStr.append(" ").append(vS);
            lJavaVersion.setText(vStr.toString().trim());

            // A fresh buffer is needed here, otherwise the operating system text would follow the
            // Java text already shown.
            vStr = new StringBuffer();
            vS=System.getProperty( "os.name" );
            if (vS!=null)
                vStr.append("Sistema opearativo: ").append(vS);
            vS=System.getProperty( "os.version" );
            if (vS!=null)
                vStr.append(" ").append(vS);
            lSistema.setText(vStr.toString().trim());
        } catch (Exception e) {
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents

        btLogo = new JButton();
        btInfo = new JButton();
        btChiudi = new JButton();
        lJavaVersion = new JLabel();
        lSito = new JLabel();
        lSpesomVersion = new JLabel();
        lSistema = new JLabel();

        // With EXIT_ON_CLOSE, closing this window from its title bar ends the whole program,
        // whereas the Chiudi button only disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Info Alfa Software S.r.l");

        // Both images are loaded as classpath resources under /beltenex, so the image files must
        // be packaged beside these classes.
        btLogo.setIcon(new ImageIcon(getClass().getResource("/beltenex/logo.gif"))); // NOI18N


        btInfo.setIcon(new ImageIcon(getClass().getResource("/beltenex/Info.gif"))); // NOI18N

        btChiudi.setText("Chiudi");
        btChiudi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btChiudiActionPerformed(evt);
            }
        });

        // These texts are placeholders; the constructor overwrites every label right after this
        // method returns.
        lJavaVersion.setText("JavaVersion");

        lSito.setText("Sito");

        lSpesomVersion.setText("SpesomVersion");

        lSistema.setText("Sistema");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the four labels form a left column next to the 153 pixel logo button, the
        // info image button spans 471 pixels below them, and Chiudi sits 214 pixels in; among the
        // labels only lSistema may stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(214, 214, 214)
                        .addComponent(btChiudi))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lSito, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lSistema, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lJavaVersion, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lSpesomVersion, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btLogo, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(btInfo, GroupLayout.PREFERRED_SIZE, 471, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the labels stack in release, Java, system, site order beside the logo, then
        // the info image follows after a 17 pixel gap and Chiudi after 18 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lSpesomVersion)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lJavaVersion)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lSistema)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lSito))
                    .addComponent(btLogo))
                .addGap(17, 17, 17)
                .addComponent(btInfo)
                .addGap(18, 18, 18)
                .addComponent(btChiudi)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred sizes the layout above computes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * dispose releases only this window and does not call System.exit, so other windows of the
     * program stay open.
     */
    private void btChiudiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btChiudiActionPerformed
        this.dispose();
    }//GEN-LAST:event_btChiudiActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {

            // Construction and display both run here on the event dispatch thread, as Swing
            // requires.
            public void run() {
                new Help().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btChiudi;
    private JButton btLogo;
    private JButton btInfo;
    private JLabel lJavaVersion;
    private JLabel lSistema;
    private JLabel lSito;
    private JLabel lSpesomVersion;
    // End of variables declaration//GEN-END:variables
}
