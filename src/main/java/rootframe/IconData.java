package rootframe;

import javax.swing.Icon;

/** * Holds an icon, an optional expanded icon and a data object * * */
class IconData {
	protected Icon   m_icon;
	protected Icon   m_expandedIcon;
	protected Object m_data;

	/** * Constructor: Without expanded icon * @param icon * @param data */
	public IconData(Icon icon, Object data) {
		m_icon = icon;
		// Without an expanded icon, getExpandedIcon() returns the plain icon.
		m_expandedIcon = null;
		m_data = data;
	}

	/** * Constructor: With expanded icon * @param icon * @param expandedIcon * @param data */
	public IconData(Icon icon, Icon expandedIcon, Object data) {
		m_icon = icon;
		m_expandedIcon = expandedIcon;
		m_data = data;
	}

	/** * Compares the data objects * But ONLY, if icondata contains TypePatient or FileNode! * * @param icd * @return int -1 if unable to compare, else the result of TypePatient or FileNode */
	public int compareTo(IconData icd) {
		Object tempOBJECT2=null;
		tempOBJECT2=icd.getObject();
		// Only a FileNode pair or a TypePatient pair is compared. Any other pairing, including one
		// FileNode with one TypePatient, gives -1 in both directions.
		if (tempOBJECT2 instanceof FileNode && getObject() instanceof FileNode) {
			return ((FileNode)getObject()).compareTo((FileNode)tempOBJECT2);
		}
		if (tempOBJECT2 instanceof TypePatient && getObject() instanceof TypePatient) {
			return ((TypePatient)getObject()).compareTo((TypePatient)tempOBJECT2);
		}
		return -1;
	}
	/** * Compares the data objects * But ONLY, if obj is an IconData! * * @param obj * @return int -1 if unable to compare, else the result of TypePatient or FileNode */
	public int compareTo(Object obj) {
		Object tempOBJECT2=null;
		// An argument that is not an IconData gives -1. Otherwise this behaves like
		// compareTo(IconData).
		if (obj instanceof IconData) {
			tempOBJECT2=((IconData)obj).getObject();
			if (tempOBJECT2 instanceof FileNode && getObject() instanceof FileNode) {
				return ((FileNode)getObject()).compareTo((FileNode)tempOBJECT2);
			}
			if (tempOBJECT2 instanceof TypePatient && getObject() instanceof TypePatient) {
				return ((TypePatient)getObject()).compareTo((TypePatient)tempOBJECT2);
			}
			return -1;
		}
		return -1;
	}

	/** * Get the icon * @return */
	public Icon getIcon() {
		return m_icon;
	}

	/** * Get the expanded icon * @return */
	public Icon getExpandedIcon() {
		// Falls back to m_icon, so this is null only when both icons are null.
		return m_expandedIcon!=null ? m_expandedIcon : m_icon;
	}

	/** * Set the icon * @param icon */
	public void setIcon(Icon icon) {
		m_icon = icon;
	}

	/** * Set the expanded icon * @param m_expandedIcon */
	public void setExpandedIcon(Icon m_expandedIcon) {
		this.m_expandedIcon = m_expandedIcon;
	}

	/** * Get the object * @return */
	public Object getObject() {
		return m_data;
	}

	/** * Get a string * @return */
	public String toString() {
		// The text comes from the data object, so a null data object makes this throw
		// NullPointerException.
		return m_data.toString();
	}
}
