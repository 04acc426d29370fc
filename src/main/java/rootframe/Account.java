package rootframe;

import java.util.Vector;

/**
* wird genutzt um eine Von JUP gelesene Permissionen fuer Accounts zu kapseln.
* Per Default sind Passwd und Login ein leerer String. Rights ist per Default null.
*/
class Account {

  private String login = "";
  private String passwd = "";
  private String[] rights = null;
  private Vector rightsVector = null;

  /**
   * Defaultkonstruktor
   */
  public Account() {
  }

  /**
   * der erste Konstruktor, allen Einschraenkungen.
   * @param login String Jup Login
   * @param passwd String Jup Passwort
   * @param rights String[] Rechte auf einen Node
   */
  public Account(String login, String passwd, String[] rights) {
    this.login = login;
    this.passwd = passwd;
    this.rights = rights;
    // rights must not be null here; the vector gets the same elements in the same order.
    rightsVector = new Vector( rights.length );
    for( int i = 0; i < rights.length; i++ )
      rightsVector.add(rights[i] );

  }

  /**
   * verkuerzter Konstruktor
   * @param loginPasswort String Login und Passwort, getrennt durch "----"
   * @param rights String[] die Rechte als Array
   * gleiches wie 1.konstruktor.
   */
  public Account(String loginPasswort, String[] rights) {
    // Splits at the first "----", e.g. "bob----pw" gives login "bob" and password "pw"; without
    // the separator substring throws.
    this(loginPasswort.substring(0, loginPasswort.indexOf("----")),
         loginPasswort.substring(loginPasswort.indexOf("----")+4), rights );

  }

  /**
   * verkuerzter Konstruktor
   * @param loginPasswort String Login und Passwort, getrennt durch "----"
   * @param rights String die Rechte, getrennt durch Leerzeichen
   * gleiches wie 1.konstruktor.
   */
  public Account(String loginPasswort, String rights ) {
    // Consecutive spaces produce empty entries in rights.
    this(loginPasswort.substring(0, loginPasswort.indexOf("----")),
         loginPasswort.substring(loginPasswort.indexOf("----")+4), rights.split(" ") );

  }

  /**
   * stringrepraesentation des Accounts
   * @return String
   */
  public String toString() {
    // The password is masked so printing an account never shows it.
    return "Login: " + login + ";  Password: ********";
  }

  /**
   * ausgabe des Accounts als login + pw
   * @return String
   */
  public String getLoginPasswort() {
    // Inverse of the loginPasswort constructors only if login contains no "----".
    return (login+"----"+passwd);
  }

  /**
   * Getter für reChte als String Array
   * @return String[]
   */
  public String[] getRights() {
    return rights;
  }

  /**
   * getter für die Rechte als vektor
   * @return Vector
   */
  public Vector getRightsAsVector() {
    return rightsVector;
  }

  /**
   * getter für die Login
   * @return String login
   */
  String getLogin() {
    return login;
  }

  /**
   * getter für Account password
   * @return String
   */
  String getPassword() {
    return passwd;
  }
}
