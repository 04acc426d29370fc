package rootframe.dicomdir;

import javax.swing.Icon;

// Custom data of a tree node: icons for the normal, expanded and file
// states plus the wrapped object, whose String representation is shown.
class IconTreeData
{
	protected Icon m_icon;
	protected Icon m_expandedIcon;
	protected Icon m_fileIcon;
	protected Object m_data;

	public IconTreeData(Icon icon, Object data){
		m_icon = icon;
		m_expandedIcon = null;
		m_fileIcon = null;
		m_data = data;
	}

	public IconTreeData(Icon icon, Icon expandedIcon, Icon fileIcon, Object data){
		m_icon = icon;
		m_expandedIcon = expandedIcon;
		m_fileIcon = fileIcon;
		m_data = data;
	}

	public Icon getIcon(){
	  	return m_icon;
	}

	public Icon getExpandedIcon(){
	  	// Falls back to the normal icon when no expanded icon was given.
	  	return m_expandedIcon != null ? m_expandedIcon : m_icon;
	}

	public Icon getFileIcon(){
	  	// Falls back to the normal icon when no file icon was given.
	  	return m_fileIcon != null ? m_fileIcon : m_icon;
	}

	public Object getObject(){
	  	return m_data;
	}

	/**
	 * Returns null instead of throwing when the wrapped object is not a CDNode.
	 */
	public CDNode getCDNode(){
	  	try{
        	  		return (CDNode)m_data;
	  	}catch(ClassCastException e){}
	  	return null;
	}

	public String toString(){
	  	// data must be non-null, or this throws NullPointerException.
	  	return m_data.toString();
	}


}
