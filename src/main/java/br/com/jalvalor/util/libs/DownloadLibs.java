/*
 * Installs native libraries into a directory built from a system property. checkLibs chooses the
 * file extension and subdirectory for the current operating system. For each library whose file is
 * missing or whose length differs from its expected size, saveFile reads a bundled zip resource
 * through loadResource, writes it next to the target, and unzip extracts it into the library
 * directory. The static isWindows flag that checkLibs sets is what isWindows() reports.
 * showMessage shows a dialog over the focused window.
 */
package br.com.jalvalor.util.libs;

import I.StringTable;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

/**
 * Componente que extrai dos recursos e instala as bibliotecas nativas
 * iniciais.
 */
public class DownloadLibs {
  /**
   * Both directory paths are computed once at class load and are public and mutable, so assigning
   * SDK_WEB_DIR later does not change SDK_WEB_LIB_DIR.
   */
  public static String SDK_WEB_DIR = System.getProperty(StringTable.get(197)) +
                                     File.separator +
                                     StringTable.get(207);

  public static String SDK_WEB_LIB_DIR = SDK_WEB_DIR + File.separator +
                                          StringTable.get(215);

  /**
   * Starts true and is reassigned only by checkLibs when checkInstallation is true, so isWindows()
   * returns true until such a call runs.
   */
  private static boolean isWindows = true;

  /**
   * Expected byte lengths of the installed libraries; checkLibs reinstalls any file whose length
   * differs from its constant.
   */
  private static int JCRYPTOKI_DLL_SIZE = 204288;

  private static int JCRYPTOKI_SO_SIZE = 227240;

  private static int OCFPCSC1_DLL_SIZE = 41472;

  private static int JMSCAPI_DLL_SIZE = 22528;

  private static int MFC71_DLL_SIZE = 1060864;

  private static int SHELLEXECUTE_DLL_SIZE = 9728;

  /**
   * When false, checkLibs returns without touching the file system.
   */
  private static boolean checkInstallation = true;

  public static boolean getCheckInstallation() {
    return checkInstallation;
  }

  public static void setCheckInstallation(boolean bln) {
    checkInstallation = bln;
  }

  /**
   * Builds a path the same way checkLibs does: lib dir, separator, OS subdirectory prefix (empty
   * on the Windows branch), libName, a fixed suffix, then the extension. Unlike checkLibs, it
   * leaves isWindows unchanged.
   */
  public static String getLibFileName(String libName) {
    String extensao = StringTable.get(101);
    String os = System.getProperty(StringTable.get(105));
    String dirSO = "";
    if (os.toLowerCase().indexOf(StringTable.get(113)) == -1) {
      extensao = StringTable.get(121);
      dirSO = StringTable.get(124);
    }
    return SDK_WEB_LIB_DIR + File.separator + dirSO + libName + StringTable.get(195) +
        extensao;
  }

  public static void checkLibs() throws DownloadLibsException {
    if (checkInstallation) {
      String extensao = StringTable.get(101);
      int dllSize = JCRYPTOKI_DLL_SIZE;
      String os = System.getProperty(StringTable.get(105));
      String dirSO = "";
      // Reset on every run so a previous call cannot leave a stale value.
      isWindows = true;
      if (os.toLowerCase().indexOf(StringTable.get(113)) == -1) {
        extensao = StringTable.get(121);
        dirSO = StringTable.get(124);
        isWindows = false;
        dllSize = JCRYPTOKI_SO_SIZE;
      }

      String temp = SDK_WEB_DIR;
      File tempFile = new File(temp);
      // mkdir creates only the last path level, so the parent directory has to be created before
      // its lib subdirectory.
      if ( (!tempFile.exists()) || (!tempFile.isDirectory())) {
        tempFile.mkdir();
      }

      String tempLib = SDK_WEB_LIB_DIR;
      File tempLibFile = new File(tempLib);
      if ( (!tempLibFile.exists()) || (!tempLibFile.isDirectory())) {
        tempLibFile.mkdir();
      }

      String jcryptokiFile = tempLib + File.separator + dirSO +
          StringTable.get(128) +
          extensao;
      String jmscapiFile = tempLib + File.separator + dirSO +
          StringTable.get(139) +
          extensao;
      String mfc71File = tempLib + File.separator + dirSO +
          StringTable.get(148) +
          extensao;
      String ocfpscFile = tempLib + File.separator + dirSO +
          StringTable.get(155) +
          extensao;
      // These two paths omit dirSO; they are only used on the Windows branch, where dirSO is
      // empty.
      String oldfile = tempLib + File.separator + StringTable.get(165) + extensao;
      String shellExecuteFile = tempLib + File.separator + StringTable.get(175) +
          extensao;

      File file = new File(jcryptokiFile);

      // The jcryptoki file is compared against the DLL or SO size chosen above, depending on the
      // branch taken.
      if ( (!file.exists()) ||
          (file.exists() && (file.length() != dllSize))) {
        saveFile(StringTable.get(128) + extensao +
                 StringTable.get(190),
                 jcryptokiFile + StringTable.get(190), tempLib);
      }

      // The other libraries, and removal of the old file, happen only on the Windows branch.
      if (isWindows) {
        file = new File(jmscapiFile);
        if ( (!file.exists()) ||
            (file.exists() && (file.length() != JMSCAPI_DLL_SIZE))) {
          saveFile(StringTable.get(139) + extensao +
                   StringTable.get(190),
                   jmscapiFile + StringTable.get(190), tempLib);
        }

        file = new File(mfc71File);
        if ( (!file.exists()) ||
            (file.exists() && (file.length() != MFC71_DLL_SIZE))) {
          saveFile(StringTable.get(148) + extensao +
                   StringTable.get(190),
                   mfc71File + StringTable.get(190), tempLib);
        }

        file = new File(ocfpscFile);
        if ( (!file.exists()) ||
            (file.exists() && (file.length() != OCFPCSC1_DLL_SIZE))) {
          saveFile(StringTable.get(155) + extensao +
                   StringTable.get(190),
                   ocfpscFile + StringTable.get(190), tempLib);
        }

        // The old file is deleted and not replaced.
        file = new File(oldfile);
        if (file.exists()) {
          file.delete();
        }

        file = new File(shellExecuteFile);
        if ( (!file.exists()) ||
            (file.exists() && (file.length() != SHELLEXECUTE_DLL_SIZE))) {
          saveFile(StringTable.get(175) + extensao +
                   StringTable.get(190),
                   shellExecuteFile + StringTable.get(190), tempLib);
        }
      }
    }
  }

  /**
   * Loaded lazily by loadResource on first use and then reused for every resource lookup.
   */
  static Class resourceLoaderClass;

  /**
   * Writes resource filename to caminhoFile as a zip and extracts it into caminho. When the
   * resource is not found it returns without installing anything. I/O failures are wrapped by
   * createException, which attaches its fixed permission message.
   */
  private static void saveFile(String filename, String caminhoFile, String
                               caminho) throws
      DownloadLibsException {
    byte[] buffer = null;
    try {
      buffer = loadResource(filename);
    }
    catch (IOException ex) {
      throw DownloadLibsException.createException(ex);
    }
    if (buffer != null) {
      try {
        FileOutputStream fos = new FileOutputStream(caminhoFile);
        fos.write(buffer);
        fos.close();

        unzip(caminhoFile, caminho);
      }
      catch (FileNotFoundException ex1) {
        throw DownloadLibsException.createException(ex1);
      }
      catch (IOException ex1) {
        throw DownloadLibsException.createException(ex1);

      }
    }
  }

  private static byte[] loadResource(String resource) throws IOException {
    // This is only the chunk size; chunks accumulate in os, so resources larger than this still
    // load fully.
    final int maxSize = 64535;
    Class klass = resourceLoaderClass;
    if (klass == null) {
      try {
        resourceLoaderClass = klass = Class.forName(StringTable.get(41));
      }
      catch (ClassNotFoundException ex) {
        // A missing loader class is rethrown as an Error, so callers cannot catch it as an
        // IOException.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

    InputStream is;

    // The fixed prefix makes the lookup relative to the loader class's resources.
    resource = StringTable.get(76) + resource;
    is = klass.getResourceAsStream(resource);
    if (is != null) {
      try {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] out = new byte[maxSize];
        int read = 0;
        // Ends when read returns -1; a read of zero bytes writes nothing and the loop continues.
        while (read >= 0) {
          read = is.read(out);
          if (read > 0) {
            os.write(out, 0, read);
          }
        }
        return os.toByteArray();
      }
      finally {
        is.close();
      }
    }
    else {
      // null tells saveFile to skip this library.
      return null;
    }
  }

  /**
   * Extracts only the first entry from entries(), writing it under caminho with the entry's own
   * name. An empty archive makes nextElement throw NoSuchElementException.
   */
  private static void unzip(String fileName, String caminho) throws IOException {
    ZipFile zf = new ZipFile(fileName);
    try {
      ZipEntry ze = (ZipEntry)zf.entries().nextElement();
      InputStream is = zf.getInputStream(ze);

      FileOutputStream fos = new FileOutputStream(caminho + File.separator +
                                                  ze.getName());
      try {
        byte[] out = new byte[65535];
        int read = 0;
        while (read >= 0) {
          read = is.read(out);
          if (read > 0) {
            fos.write(out, 0, read);
          }
        }
      }
      finally {
        fos.close();
      }
    }
    finally {
      zf.close();
    }
    // Runs only after both streams are closed; if extraction throws, the zip file is left on disk.
    new File(fileName).delete();
  }

  public static boolean isWindows() {
    return isWindows;
  }

  /**
   * showMessage
   *
   * @param message String
   * @param title String
   */
  public static void showMessage(String message, String title) {
    // getActiveWindow may return null when no window of this application has focus, in which case
    // JOptionPane uses its default frame.
    JOptionPane.showMessageDialog(getActiveWindow(), message, title,
                                  JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Find the currently active Window on the Swing application.
   * @return Returns a reference to the current active Swing component.
   */
  public static Window getActiveWindow() {
    KeyboardFocusManager mgr = KeyboardFocusManager.
        getCurrentKeyboardFocusManager();
    return mgr.getActiveWindow();
  }

  /**
   * Runs one installation check from the command line; a DownloadLibsException propagates out of
   * main.
   */
  public static void main(String[] args) throws Exception {
    checkLibs();
  }
}
