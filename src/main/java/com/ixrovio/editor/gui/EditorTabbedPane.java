package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.WeakPropertyChangeListener;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Der EditorTabbedPane stellt eine vereinfachte Version eines JtabbedPane dar.
 * Das Hinzufügen von Tabs wird verenfacht, indem nur ein Komponent übergeben
 * werden muß. Die restlichen Daten werden vom Editor selbst eingefügt.
 * 
 */
public class EditorTabbedPane extends JTabbedPane {
	
	/** Icon für einen Tab-Header, der einen Fehler anzeigt */
	protected static Image errorImage = Toolkit.getDefaultToolkit().getImage(
			ErrorImageIcon.class.getResource( "images/EditorTabbedPaneError.gif")); 
	
	/** Icon für einen Tab-Header, der keinen Fehler anzeigt */
	protected static Image noErrorImage = Toolkit.getDefaultToolkit().getImage(
			ErrorImageIcon.class.getResource( "images/EditorTabbedPaneNoError.gif")); 
	
	/** Icon für einen Tab-Header, der einen geänderten Inhalt anzeigt */
	protected static Image modifiedImage = Toolkit.getDefaultToolkit().getImage(
			ErrorImageIcon.class.getResource( "images/EditorTabbedPaneModified.gif")); 
	
 	/** Property, das angibt welcher Property-String des Editors als Tab-Überschrift verwendet werden soll */
	protected String tabHeaderPropertyName;
	
	/** Observer der sich dafür interessiert, wann dem Editor eine neue Id gegeben wird */
	transient PropertyChangeListener headerListener = new WeakPropertyChangeListener() {
		// Handles a "header" change from an EditorPanel in this pane. The new value's text becomes
		// the tab title. Events from components that are not tabs here are ignored.
		public void propertyChange( PropertyChangeEvent evt) {
			if ( evt.getSource() == null)
				return;
			// Tab-Index herausfinden
			int index = indexOfComponent( (Component)evt.getSource());
			// Ist die Komponente nicht gefunden worden?
			if ( index == -1)
				return;
			setTitleAt( index, evt.getNewValue().toString());
		}
	};
	
	/** Observer der sich dafür interessiert, wann dem PropertyEditor ein Editor zugewiesen wird */
	transient PropertyChangeListener editorListener = new WeakPropertyChangeListener() {
		// Handles an "editor" change from an EditorPanel. It rebinds that tab's ErrorImageIcon to
		// the panel's new editor. Tabs with no icon, for example when showIcon is false, are left
		// alone.
		public void propertyChange( PropertyChangeEvent evt) {
			if ( evt.getSource() == null)
				return;
			// Tab-Index herausfinden
			int index = indexOfComponent( (Component)evt.getSource());
			// Ist die Komponente nicht gefunden worden?
			if ( index == -1)
				return;
			// Icon herausfinden
			Icon icon = getIconAt( index);
			// Ist das Icon vom Typ ErrorImageIcon?
			if ( icon instanceof ErrorImageIcon) {
				// Icon casten
				ErrorImageIcon ic = (ErrorImageIcon)icon;
				// Komponente casten
				Component c = (Component)evt.getSource(); 
				// Ist die hinzugefügte Komponente vom Typ EditorPanel?
				if ( c instanceof EditorPanel) {
					ic.setIEditor( ((EditorPanel)c).getIEditor());
				}
			}
		}
	};

	/** Gibt an, ob die Icons angezeigt werden sollen */
	private boolean showIcon = true;

	/**
	 * Konstruktor der den Tab oben stehen hat
	 */
	public EditorTabbedPane() {
		this( TOP);
	}

	/**
	 * Konstruktor
	 * @param tabPlacement Position der Tabs
	 */
	public EditorTabbedPane( int tabPlacement) {
		super( tabPlacement);
	}
	
	/**
	 * Diese Methode fügt zusätzliche Properties hinzu, wenn ein neuer Tab hinzugefügt wird
	 */
	public void insertTab( String title, Icon icon, Component component, String tip, int index) {
		// Da nur EditorPanels geadded werden können und nur diese ein Interface IPropertyEditor implementieren
		// ist eine einfache Umwandlung möglich
		EditorPanel panel = (EditorPanel)component;
		// Editor der gebunden werden soll
		IEditor ed = panel.getIEditor();
		
		// Observers setzen
		panel.addPropertyChangeListener( "editor", editorListener);
		
		// Soll der Tab eine konstante String-ID tragen (Pk)
		if ( ( ed != null) && ( getTabHeaderPropertyName() != null)) {
			// String-ID setzen, damit sie auch auf eventuelle Setter bezogen ist
			panel.setHeaderPropertyName( getTabHeaderPropertyName());
			// Hinzufügen der Observers für die Änderung der ID
			panel.addPropertyChangeListener( "header", headerListener);
		}
		
		// ErrorImageIcon erzeugen
		ErrorImageIcon aIcon = null;
		// Any icon passed in is always discarded. The tab gets a fresh ErrorImageIcon bound to the
		// panel's editor, or no icon at all when showIcon is false.
		if ( isShowIcon()) {
			aIcon = new ErrorImageIcon( errorImage, this);
			aIcon.setIEditor( ed);
		}
		icon = aIcon;
		
		// Wenn ein Name für das EditorPanel gesetzt wurde, wird dieser verwendet
		String aTitle = panel.getName(); 
		// The panel's name takes precedence over the given title. The title is also used as the
		// tooltip, so the tip argument is never used.
		if ( aTitle != null)
			title = aTitle;
		
		// Methode der Superklasse ausführen 
		super.insertTab( title, icon, component, title, index);
	}
	
	/**
	 * Diese Methode setzt die String-IDs neu in den EditorPanels. Dies ist nötig, wenn das Property
	 * <code>tabHeaderPropertyName</code> geändert wurde (siehe Setter).
	 */
	private void updateHeaderProperties() {
		// Sich alle Komponenten holen
		Component[] comps = getComponents();
		// Alle Komponenten durchlaufen
		for ( int i = 0; i < comps.length; i++) {
			// Ist die Komponente eine EditorPanel-Komponente?
			if ( comps[i] instanceof EditorPanel) {
				// Komponente casten
				EditorPanel panel = (EditorPanel)comps[i];
				// Editor auslesen 
				IEditor editor = panel.getIEditor();
				// Da sich die String-ID geändert hat, muß der Observer neu registriert werden
				panel.removePropertyChangeListener( "header", headerListener);
				// String-ID setzen, damit sie auch auf eventuelle Setter bezogen ist
				panel.setHeaderPropertyName( getTabHeaderPropertyName());
				// Hinzufügen der Observers für die Änderung der String-ID
				panel.addPropertyChangeListener( "header", headerListener);
				// Tab-Titel auf den Namen des Panels setzen
				String title = panel.getName();
				// The title is reset to the panel's name, which may be null, until the next
				// "header" event sets it.
				setTitleAt( indexOfComponent( panel), title);
			}
		}
	}

	/**
	 * EditorPanel-Komponenten werden immer am Ende der Tabs eingefügt, andere Komponenten
	 * werden normal hinzugefügt.
	 */
	public void add( Component comp, Object constrains) {
		// An EditorPanel is always appended as the last tab whatever the constraints say. Every
		// tab insertion ends in insertTab, which casts the component to EditorPanel.
		if ( comp instanceof EditorPanel) {
			add( comp, constrains, getTabCount());
		} else {
			// Normale Implementierung der Methode add
			super.add( comp, constrains);
		}
	}
	
	/**
	 * Before an EditorPanel is removed, both of this pane's listeners are removed from it under the
	 * names they were added with. Other components are removed unchanged.
	 */
	public void remove( Component component) {
		// Wenn ein EditorPanel aus dem Table entfernt wird, so sollten Listeners nicht mehr auf spezielle
		// Ereignisse lauschen
		if ( component instanceof EditorPanel) {
			// Komponente nochmal bunt kasten
			EditorPanel p = (EditorPanel)component;
			// Registrierte Listeners entfernen, damit sie später garbage gecollected werden können
			p.removePropertyChangeListener( "editor", editorListener);
			p.removePropertyChangeListener( "header", headerListener);
		}
		// Komponente aus dem Table entfernen
		super.remove( component);
	}
	
	/**
	 * The component is looked up before super.remove, because afterwards the index would refer to
	 * the next tab.
	 */
	public void remove( int index) {
		// Wenn ein EditorPanel aus dem Table entfernt wird, so sollten Listeners nicht mehr auf spezielle
		// Ereignisse lauschen
		Component component = getComponentAt( index);
		if ( component instanceof EditorPanel) {
			// Komponente nochmal bunt kasten
			EditorPanel p = (EditorPanel)component;
			// Registrierte Listeners entfernen, damit sie später garbage gecollected werden können
			p.removePropertyChangeListener( "editor", editorListener);
			p.removePropertyChangeListener( "header", headerListener);
		}
		// Komponente aus dem Table entfernen
		super.remove( index);
	}	

	/**
	 * Setzt die String-Eigenschaft, welche in der Überschrift des Tabs erscheint.
	 * 
	 * @param tabHeaderPropertyName String-Property-Name (Setter/Getter) der Eigenschaft, welche die
	 * Tab-Überschrift setzt
	 */
	public void setTabHeaderPropertyName( String tabHeaderPropertyName) {
		// The old value is captured before the field is overwritten so the event carries both
		// values. The panels are rebound before the event fires, so observers see panels already
		// using the new name. Null is passed to the panels as well.
		String oldTabHeaderPropertyName = this.tabHeaderPropertyName;
		this.tabHeaderPropertyName = tabHeaderPropertyName;
		updateHeaderProperties();
		firePropertyChange( "tabHeaderPropertyName", oldTabHeaderPropertyName, tabHeaderPropertyName);
	}

	/**
	 * Liefert den String-Namen der Eigenschaft, die in der Überschrift des Tabs verwendet wird.
	 * Null wird geliefert, wenn keine Eigenschaft gesetzt ist.
	 * 
	 * @return String-Name der Eigenschaft, die in der Überschrift des Tabs verwendet wird
	 */
	public String getTabHeaderPropertyName() {
		return tabHeaderPropertyName;
	}

	/**
	 * Bestimmt, ob die Tabs neben dem Titel mit einem Icon versehen sind.
	 * @param showIcon true wenn ja, false wenn nicht
	 */
	public void setShowIcon(boolean showIcon) {
		// Variable setzen
		this.showIcon = showIcon;
		// Sollen die Icons ausgeblendet werden?
		if ( !showIcon) {
			// Bestehende Icons auslesen
			for ( int i = 0; i < getTabCount(); i++) {
				// Icon auslesen
				Icon icon = getIconAt( i);
				// Editor setzen, damit das ErrorImageIcon die Listener deregistrieren kann
				if ( icon != null) {
					((ErrorImageIcon)icon).setIEditor( null);
					icon = null;
				}
				// Icon löschen (damit die Größe des Headers sich wieder richtig einstellt)
				setIconAt( i, null);
			}
		} else {
			// Neue Icons erzeugen
			for ( int i = 0; i < getTabCount(); i++) {
				// Wenn noch kein Error-icon vorhanden
				if ( getIconAt( i) == null) {
					// Komponente auslesen
					EditorPanel panel = (EditorPanel)getComponentAt( i);
					// ErrorImageIcon neu erzeugen und setzen
					ErrorImageIcon icon = new ErrorImageIcon( errorImage, this);
					// This assumes every tab holds an EditorPanel. Tabs that already have an icon
					// keep it and are not rebound.
					icon.setIEditor( panel.getIEditor());
					setIconAt( i, icon);
				}
			}
		}
	}

	/**
	 * Liefert, ob die Icons neben dem Titel der Tabs angezeigt werden sollen.
	 * @return <code>true</code>, wenn die Icon angezeigt werden, ansonsten <code>false</code>
	 */
	public boolean isShowIcon() {
		return showIcon;
	}

}
