/*
 * Edits the five connection settings and writes them to cfg.txt, and also provides the static
 * loader that ConnectMont uses to read them back. The constructor fills the fields from
 * carregar(), falling back to localhost for the server and to empty text for the rest. OK replaces
 * the file with exactly the five keys and closes with RET_OK; Cancel and the close box close with
 * RET_CANCEL and leave the file as it was. The keys montagem and syspdv must match the banco
 * values of ConnectMont and ConnectFDB, since that is how each connection picks its database path.
 */
package bridarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Connection settings of the two databases, kept in cfg.txt in the working directory: server,
 * path of each database, user and password. OK saves them; ConnectMont and ConnectFDB read them.
 */
public class Config extends javax.swing.JDialog {

    /**
     * Status values the caller compares getReturnStatus against.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    public Config(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Loaded after initComponents, because the fields it fills must already exist.
        Properties cfg = carregar();
        // A key missing from the file gives localhost for the server and empty text for every
        // other field.
        servidor.setText(cfg.getProperty("servidor", "localhost"));
        bancoMontagem.setText(cfg.getProperty("montagem", ""));
        bancoVendas.setText(cfg.getProperty("syspdv", ""));
        usuario.setText(cfg.getProperty("usuario", ""));
        senha.setText(cfg.getProperty("senha", ""));
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Reads cfg.txt relative to the working directory; a missing or unreadable file is logged and
     * yields an empty Properties, so getProperty then returns each caller's default, or null where
     * no default is given.
     */
    static Properties carregar() {
        Properties cfg = new Properties();
        try (FileInputStream in = new FileInputStream("cfg.txt")) {
            cfg.load(in);
        } catch (IOException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
        }
        return cfg;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel("Servidor:");
        jLabel2 = new JLabel("Banco de montagem:");
        jLabel3 = new JLabel("Banco de vendas:");
        jLabel4 = new JLabel("Usuário:");
        jLabel5 = new JLabel("Senha:");
        servidor = new JTextField();
        bancoMontagem = new JTextField();
        bancoVendas = new JTextField();
        usuario = new JTextField();
        senha = new JPasswordField();
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancelar");

        setTitle("Configuração");
        setResizable(false);
        // Routes the close box to the same path as Cancel, so closing the window reports
        // RET_CANCEL.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(servidor, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                    .addComponent(bancoMontagem)
                    .addComponent(bancoVendas)
                    .addComponent(usuario)
                    .addComponent(senha)))
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(servidor))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(bancoMontagem))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(bancoVendas))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(usuario))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(senha))
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // A fresh Properties means only these five keys are written; any other key already in the
        // file is dropped on save.
        Properties cfg = new Properties();
        cfg.setProperty("servidor", servidor.getText());
        cfg.setProperty("montagem", bancoMontagem.getText());
        cfg.setProperty("syspdv", bancoVendas.getText());
        cfg.setProperty("usuario", usuario.getText());
        // getPassword returns a char array, turned into a String here because Properties stores
        // only strings.
        cfg.setProperty("senha", new String(senha.getPassword()));
        try (FileOutputStream out = new FileOutputStream("cfg.txt")) {
            // The text passed in is written as a comment line at the top of the file; load skips
            // comment lines, so carregar ignores it.
            cfg.store(out, "Controle de Montagem");
        } catch (IOException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
            // When the file can't be written the failure is only logged, and the dialog stays open
            // with its status unchanged.
            return;
        }
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * returnStatus is set before hiding, so a caller blocked in a modal setVisible(true) reads the
     * final status once it returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JTextField bancoMontagem;
    private javax.swing.JTextField bancoVendas;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JButton okButton;
    private javax.swing.JPasswordField senha;
    private javax.swing.JTextField servidor;
    private javax.swing.JTextField usuario;

    /**
     * Starts as RET_CANCEL, so only a successful save reports anything else.
     */
    private int returnStatus = RET_CANCEL;
}
