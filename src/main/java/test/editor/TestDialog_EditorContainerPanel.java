/*
 * Shows a dialog with one EditorContainerPanel and three buttons that swap what it holds: Editor 1
 * passes it myPersonEditor1, Editor 2 passes simplePersonEd1, and None passes null. Both editors
 * are created once as fields, so repeated clicks on the same button pass the same instance again.
 * Construction runs jbInit, pack and centerOnScreen in that order, and closing the dialog ends the
 * program.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorContainerPanel;
import com.ixrovio.gui.AbstractDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TestDialog_EditorContainerPanel extends AbstractDialog
{

    public static void main(String[] args)
    {
        TestDialog_EditorContainerPanel dlg = new TestDialog_EditorContainerPanel();
        dlg.show();
    }

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    EditorContainerPanel editorContainerPanel1 = new EditorContainerPanel();
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    JPanel lowerPanel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton btnShowEd1 = new JButton();
    JButton btnShowEd2 = new JButton();
    JButton btnNone = new JButton();

    /**
     * These two editor instances live as long as the dialog; the container panel is only ever
     * pointed at one of them, or at none.
     */
    MyPersonEditor myPersonEditor1 = new MyPersonEditor();
    SimplePersonEd simplePersonEd1 = new SimplePersonEd();

    /**
     * Construct the dialog
     */
    public TestDialog_EditorContainerPanel(final Frame frame, final String title, final boolean modal)
    {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
            centerOnScreen();
        }
        catch (final Exception ex)
        {
            // A setup failure is printed and construction still completes, so main shows the
            // dialog as far as it was built.
            ex.printStackTrace();
        }
    }

    /**
     * Construct the dialog
     */
    public TestDialog_EditorContainerPanel()
    {
        // Gives no owner frame, an empty title and a non-modal dialog.
        this(null, "", false);
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(98, 98, 98), new Color(140, 140, 140));
        titledBorder1 = new TitledBorder(border1, "EditorContainerPanel");
        // border2 is the border applied below: a lowered bevel with white highlights and grey
        // shadows, inside a title reading EditorContainerPanel.
        border2 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(98, 98, 98), new Color(140, 140, 140)), "EditorContainerPanel");
        panel1.setLayout(borderLayout1);
        mainPanel.setLayout(borderLayout2);
        editorContainerPanel1.setBorder(border2);
        editorContainerPanel1.setMinimumSize(new Dimension(400, 400));
        // pack reads this 400 by 400 preferred size, so the dialog opens with the panel at that
        // size plus the border and the button row.
        editorContainerPanel1.setPreferredSize(new Dimension(400, 400));
        lowerPanel.setLayout(flowLayout1);
        btnShowEd1.setText("Editor 1");
        // Each button forwards to its own handler method below; the handlers differ only in what
        // they pass to setPanelEditor.
        btnShowEd1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                btnShowEd1_actionPerformed(e);
            }
        });
        btnShowEd2.setText("Editor 2");
        btnShowEd2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                btnShowEd2_actionPerformed(e);
            }
        });
        btnNone.setText("None");
        btnNone.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                btnNone_actionPerformed(e);
            }
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(final WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(editorContainerPanel1, BorderLayout.CENTER);
        panel1.add(lowerPanel, BorderLayout.SOUTH);
        // Buttons are added in the order Editor 1, None, Editor 2, so None sits between the two
        // editor buttons whatever the field order.
        lowerPanel.add(btnShowEd1, null);
        lowerPanel.add(btnNone, null);
        lowerPanel.add(btnShowEd2, null);
    }

    void this_windowClosing(final WindowEvent e)
    {
        // System.exit stops the JVM, so closing the dialog ends the test program instead of just
        // hiding it.
        System.exit(0);
    }

    void btnShowEd1_actionPerformed(final ActionEvent e)
    {
        editorContainerPanel1.setPanelEditor(myPersonEditor1);
    }

    void btnNone_actionPerformed(final ActionEvent e)
    {
        // Passing null leaves the panel with no editor set; the editor fields are untouched and
        // can be passed again.
        editorContainerPanel1.setPanelEditor(null);
    }

    void btnShowEd2_actionPerformed(final ActionEvent e)
    {
        editorContainerPanel1.setPanelEditor(simplePersonEd1);
    }

}
