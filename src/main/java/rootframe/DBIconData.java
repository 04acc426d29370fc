/*
 * Pairs a tree node's payload with a collapsed icon and an optional expanded icon; getExpandedIcon
 * falls back to the collapsed icon when none was given. toString delegates to the payload, so the
 * renderer's label text comes from it. Both compareTo methods order entries by their payloads when
 * both are DBNode or both are TypeDBPatient, and return -1 otherwise.
 */
package rootframe;

import javax.swing.Icon;

class DBIconData
{
  protected Icon   m_icon;
  protected Icon   m_expandedIcon;
  protected Object m_data;

  public DBIconData(Icon icon, Object data)
  {
    m_icon         = icon;
    m_expandedIcon = null;
    m_data         = data;
  }

  public DBIconData(Icon icon, Icon expandedIcon, Object data)
  {
    m_icon         = icon;
    m_expandedIcon = expandedIcon;
    m_data         = data;
  }

 public int compareTo(DBIconData compObject)
    {
        
        Object otherObject = compObject.getObject();
        if ((otherObject instanceof DBNode) && (this.getObject() instanceof DBNode))
            return ((DBNode)this.getObject()).compareTo((DBNode)otherObject);
        else if ((otherObject instanceof TypeDBPatient) && (this.getObject() instanceof TypeDBPatient))
            return ((TypeDBPatient)this.getObject()).compareTo((TypeDBPatient)otherObject);
        else return -1;
    }
    
    /**
     * Same ordering as the typed overload, but any argument that is not a DBIconData also yields
     * -1.
     */
    public int compareTo(Object other)
    {
        
        if (other instanceof DBIconData)
        {
        Object otherObject = ((DBIconData)other).getObject();
        if ((otherObject instanceof DBNode) && (this.getObject() instanceof DBNode))
            return ((DBNode)this.getObject()).compareTo((DBNode)otherObject);
        else if ((otherObject instanceof TypeDBPatient) && (this.getObject() instanceof TypeDBPatient))
            return ((TypeDBPatient)this.getObject()).compareTo((TypeDBPatient)otherObject);
        else return -1;
        }
        else
            return -1;
    }

  public Icon getIcon()
  {
    return m_icon;
  }

  public Icon getExpandedIcon()
  {
    return m_expandedIcon!=null ? m_expandedIcon : m_icon;
  }

  public Object getObject()
  {
      return m_data;
  }

  public String toString()
  {
    // The payload must be non-null here, since the tree renderer calls toString for every node.
    return m_data.toString();
  }
}
