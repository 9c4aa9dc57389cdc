/*
 * Checks that the software scanner writes ScannerSettings to a file and reads them back, and that
 * a missing or empty file reads as null while saving to a directory path fails. Each test gets its
 * scanner from softwareScanner, which sets the device model before asking ScannerManager, so the
 * first listed scanner is the software one; only file reading and writing are used here, so no
 * service is installed.
 */
package app.scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.eltevio.settings.ScannerSettings;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone, without the management app
public class ScannerSettingsFileTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The model must be set before getInstance and listScanners, and the two asserts stop the test
     * early if the first listed scanner is not a SOFTWARE_SCANNER named after Build.MODEL.
     */
    private Scanner softwareScanner() {
        ShadowBuild.setModel("H-35");
        Application app = RuntimeEnvironment.getApplication();
        ScannerManager manager = ScannerManager.getInstance(app);
        ScannerInfo info = manager.listScanners().get(0);
        assertEquals(ScannerType.SOFTWARE_SCANNER, info.getType());
        assertEquals(Build.MODEL, info.getName());
        return manager.getScanner(info);
    }

    @Test
    public void savedSettingsAreReadBack() throws Exception {
        Scanner scanner = softwareScanner();
        ScannerSettings settings = new ScannerSettings();
        // Flipping the default instead of setting a fixed value makes the round trip prove that
        // the saved value was written, whatever the default is.
        settings.codeOption.code128.enabled = !settings.codeOption.code128.enabled;
        settings.codeOption.code128.length1 = 7;
        String path = new File(folder.getRoot(), "settings.json").getPath();

        assertTrue(scanner.saveSettings(path, settings));
        ScannerSettings read = scanner.readSettings(path);

        assertEquals(settings.codeOption.code128.enabled, read.codeOption.code128.enabled);
        assertEquals(7, read.codeOption.code128.length1);
        // readMode is never changed, so this checks that untouched fields survive the round trip
        // as well.
        assertEquals(settings.readOption.readMode, read.readOption.readMode);
    }

    @Test
    public void missingOrEmptyFileReadsAsNull() throws Exception {
        Scanner scanner = softwareScanner();
        assertNull(scanner.readSettings(new File(folder.getRoot(), "none.json").getPath()));
        // folder.newFile creates a file of zero length.
        assertNull(scanner.readSettings(folder.newFile("empty.json").getPath()));
        // The folder's root is a directory, so saveSettings cannot write a file at that path and
        // must return false.
        assertFalse(scanner.saveSettings(folder.getRoot().getPath(), new ScannerSettings()));
    }
}
