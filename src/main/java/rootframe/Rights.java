/*
 * Holds a user's rights as a Vector of names split on spaces, plus a static table mapping
 * "user----password" keys to space-separated rights strings. readFromFile loads that table once
 * from a file holding one SealedObject, decrypted with a DES key built from RootFrame.getInfo().
 * It caches the table and returns the cached one on every later call. writeToFile seals a table
 * the same way, putUser adds entries, and getUserRighstAsStingTable looks rights up by the same
 * key form.
 */
package rootframe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

//------------------------------------------------------------
// Rights Object
//-----------------------------------------------------------
public class Rights extends Vector implements Serializable {
  /**
   * Benutzer----Passwort <-----> Rechte
   */
  private static Hashtable ks = null;

  public Rights() {}

  /**
   * Liste wird durch Whitespaces getrennt
   * @param value String
   */
  public Rights(String value) {
    // StringTokenizer treats a run of spaces as one separator, so "a  b" gives two entries.
    StringTokenizer st = new StringTokenizer(value, " ");
    while (st.hasMoreTokens()) {
      this.add(st.nextToken());
    }
  }

  public static Hashtable getKeyStore() {
    return ks;
  }

  /**
   * Replacing the table also decides what readFromFile returns, since it reads a file only while
   * the table is null.
   */
  public static void setKeyStore(Hashtable aKs) {
    ks = aKs;
  }

  /**
   * Liste wird durch Whitespaces getrennt
   * @param value String
   */
  public void loadList(String value) {
    // Appends without clearing, so loading the same list twice keeps duplicates.
    StringTokenizer st = new StringTokenizer(value, " ");
    while (st.hasMoreTokens()) {
      this.add(st.nextToken());
    }
  }

  public String toList() {
    String temp = "";
    for (Iterator it = this.iterator(); it.hasNext(); ) {
      // Each element is cast to String; e.g. ["print", "send"] builds "print send ", and trim
      // drops the trailing space.
      temp += ( (String) it.next()) + " ";
    }
    return temp.trim();
  }

  private static byte[] convertTobyteArry(String bytes) {
    return bytes.getBytes();
  }

  /**
   * Liefert die Rechte eines Benutzers aus dem Speicher (Schlüssel Benutzer----Passwort)
   * @return String[]
   */
  public static String[] getUserRighstAsStingTable(Hashtable userStore,
      String user,
      String password) throws Exception {
    if (userStore == null) {
      return new String[0];
    }
    else {
      System.out.println(".....................:" + user + "---" + password +
                         ":" + userStore);
      // The key is user and password joined by four dashes, e.g. "u----p". The stored string is
      // split on single spaces, so "a b" gives {"a", "b"}. A missing key throws instead of
      // returning an empty array.
      if (userStore.containsKey(user + "----" + password)) {
        return ( (String) userStore.get(user + "----" + password)).split(" ");
      }
      else {
        throw new Exception("Benutzer existiert nicht");
      }

    }
  }

  /**
   * Lesen die Benutzer und deren Rechte aus der Datei Benutzer----------Rechte
   * @return Hashtable
   */
  public static Hashtable readFromFile(File input) throws Exception {
    // Reads only while no table is cached; later calls return the cached table whatever file is
    // passed.
    if (Rights.getKeyStore() == null) {
      // Stays empty when the file is missing or cannot be read: no user can log in with it.
      Hashtable h = new Hashtable();
      try {
        FileInputStream fis = new FileInputStream(input);
        ObjectInputStream ois = new ObjectInputStream(fis);
        Cipher ci = Cipher.getInstance("DES");

        //Get our password.
        String strPass = RootFrame.getInfo();

        // DESKeySpec uses the first 8 bytes of the getInfo() string; a shorter string throws
        // InvalidKeyException, which is caught below and leaves the table empty.
        KeySpec ks = new DESKeySpec(strPass.getBytes());
        SecretKey sk = SecretKeyFactory.getInstance("DES")
            .generateSecret(ks);

        ci.init(Cipher.DECRYPT_MODE, sk);

        try {
          SealedObject sobj = (SealedObject) ois.
              readObject();
          // The file must start with one serialized SealedObject, as writeToFile produces;
          // getObject(ci) decrypts and deserializes the table.
          h = (Hashtable) sobj.getObject(ci);
          ois.close();
          fis.close();
        }
        finally {
          ois.close();
          fis.close();
        }
      }
      catch (InvalidKeySpecException e) {
      }
      catch (InvalidKeyException e) {
      }
      catch (BadPaddingException b) {}
      catch (ClassNotFoundException c) {}
      catch (IllegalBlockSizeException ill) {}
      catch (NoSuchPaddingException f) {}
      catch (NoSuchAlgorithmException g) {}
      catch (FileNotFoundException fnf) {}
      catch (IOException io) {
        io.printStackTrace();
        h = new Hashtable();

      }
      System.out.println("-------------------------------------:" +
                         h.toString());
      // Caches the table even when it is empty, so a failed read is not retried.
      Rights.setKeyStore(h);
    }
    return Rights.getKeyStore();

  }

  public static boolean writeToFile(File output,
                                    Hashtable users) throws Exception {
    // A null table is written as an empty one.
    if (users == null) {
      users = new Hashtable();
    }

    // Opened outside the try, so a failure to create the file propagates as an exception instead
    // of returning false.
    FileOutputStream fos = new FileOutputStream(output);
    try {
      Cipher c = Cipher.getInstance("DES");
      String strPass = RootFrame.getInfo();
      KeySpec ks = new DESKeySpec(strPass.getBytes());
      SecretKey sk = SecretKeyFactory.getInstance("DES")
          .generateSecret(ks);
      c.init(Cipher.ENCRYPT_MODE, sk);
      try {
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        CipherOutputStream cos = new CipherOutputStream(oos,
            c);
        // Sealed with the same key form readFromFile uses, and the SealedObject is written
        // directly into the object stream.
        SealedObject sealed = new SealedObject(users, c);
        oos.writeObject(sealed);
        cos.flush();
        fos.flush();
        cos.close();
        fos.close();
      }

      finally {
        fos.close();
      }

      return true;

    }
    catch (Exception ex) {
      // Any failure after the file is opened is printed and reported as false.
      ex.printStackTrace();
      return false;
    }

  }

  public static boolean putUser(Hashtable h,
                                String rights,
                                String user,
                                String password) throws
      Exception {
    // An existing entry with the same user and password is replaced; the method always returns
    // true.
    h.put(user + "----" + password, rights);
    return true;
  }

}
