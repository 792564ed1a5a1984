/*
 * Test frame for a MonthPanel. The month and the selected date are typed as dd.MM.yyyy text,
 * parsed when a button is clicked and passed to the panel, and two further buttons roll the shown
 * month back or forward by one. The constructor only runs jbInit, which labels and wires the
 * controls and lays them out: the roll buttons on top, the month panel in a gray center panel and
 * the input row below. Text that fails to parse prints a stack trace and leaves the panel as it
 * was.
 */
package test.editor;

import com.ixrovio.gui.calendar.MonthPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TestMonthPanelFrame extends JFrame {
	/**
	 * Shared parser for both text fields. For numeric fields SimpleDateFormat accepts single-digit
	 * days and months, so "14.1.1971" parses to 14 January 1971. Because it is lenient by default,
	 * it rolls out-of-range values over, so "32.1.1971" becomes 1 February.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd.MM.yyyy");
	
	public static void main(String[] args) {
		TestMonthPanelFrame f = new TestMonthPanelFrame();
		f.pack();
		f.setLocationRelativeTo(null);
		f.show();	
	}
	public TestMonthPanelFrame() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The component fields are declared below this method, but field initializers run before the
	 * constructor body, so every field exists by the time jbInit is called.
	 */
	private void jbInit() throws Exception {
		this.mainPanel.setLayout(borderLayout1);
		this.tfMonth.setText("14.1.1971");
		this.tfMonth.setColumns(10);
		this.jLabel1.setText("Month");
		this.jLabel2.setText("SelectedDate");
		this.tfSelectedDate.setText("14.1.1971");
		this.tfSelectedDate.setColumns(10);
		this.jButton1.setText("Set Month");
		this.jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		this.jButton2.setText("Set Selected Date");
		this.jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		this.contentPanel.setBackground(Color.gray);
		this.jButton3.setText("Roll Back");
		this.jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		this.jButton4.setText("Roll Forward");
		this.jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		this.headerPanel.setLayout(gridBagLayout1);
		this.cbRollToMonth.setText("Roll to Month");
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.mainPanel.add(contentPanel, BorderLayout.CENTER);
		this.contentPanel.add(monthPanel1);
		this.mainPanel.add(headerPanel, BorderLayout.SOUTH);
		this.mainPanel.add(jPanel1, BorderLayout.NORTH);
		this.jPanel1.add(jButton3);
		this.jPanel1.add(jButton4);
		// The input row is a single GridBag row, and gridx rather than the order of the add calls
		// sets the order from left to right.
		this.headerPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		this.headerPanel.add(tfMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
		this.headerPanel.add(jButton1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		this.headerPanel.add(jLabel2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		this.headerPanel.add(tfSelectedDate, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
		// jButton2 sits at column 6 and the checkbox at column 5, so the Roll to Month box appears
		// to the left of Set Selected Date even though it is added after it; this button also has
		// no left inset.
		this.headerPanel.add(jButton2, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
		this.headerPanel.add(cbRollToMonth, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	JPanel mainPanel = new JPanel();
	JPanel headerPanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JTextField tfMonth = new JTextField();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField tfSelectedDate = new JTextField();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JPanel contentPanel = new JPanel();
	MonthPanel monthPanel1 = new MonthPanel();
	JPanel jPanel1 = new JPanel();
	JButton jButton3 = new JButton();
	JButton jButton4 = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JCheckBox cbRollToMonth = new JCheckBox();
	public void jButton1_actionPerformed(ActionEvent e) {
		try {
			// Parses the month text and passes the Date to setMonth; on a ParseException the month
			// is not changed.
			String txt = this.tfMonth.getText();
			Date date = FORMAT.parse(txt);
			this.monthPanel1.setMonth(date);
		}
		catch(ParseException ex) {
			ex.printStackTrace();
		}
	}
	public void jButton2_actionPerformed(ActionEvent e) {
		try {
			String txt = this.tfSelectedDate.getText();
			// The checkbox is read at click time and passed as setSelectedDate's second argument;
			// if parsing fails, the call is skipped whatever the box's state.
			boolean rollToMonth = this.cbRollToMonth.isSelected();
			Date date = FORMAT.parse(txt);
			this.monthPanel1.setSelectedDate(date, rollToMonth);
		}
		catch(ParseException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Roll Back and Roll Forward call straight through to the month panel, with no input to parse.
	 */
	public void jButton3_actionPerformed(ActionEvent e) {
		this.monthPanel1.rollOneMonthBack();
	}
	public void jButton4_actionPerformed(ActionEvent e) {
		this.monthPanel1.rollOneMonthForward();
	}
}
