/*
 * Menu item holding one DBParameter, fixed at construction and returned by getDBParameter.
 */
package rootframe;

import javax.swing.JMenuItem;

class JMenuItemDICOMDB extends JMenuItem
  {

    private DBParameter dbp = null;

    public JMenuItemDICOMDB(DBParameter dbp)
      {
        super();
        this.dbp = dbp;
      }

    public DBParameter getDBParameter()
      {
        return dbp;
      }

  }
