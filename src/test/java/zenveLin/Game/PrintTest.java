/*
 * Checks the print menu item on a freshly generated 4x4 grid. With the storage permission granted,
 * it writes a PDF to the path in Print.file and toasts that path. Without the permission, it first
 * requests it and writes nothing until a grant arrives. A path inside a folder that does not exist
 * ends in the editionko toast. Each test points Print.file into a temporary folder, so runs never
 * share or leave a file.
 */
package zenveLin.Game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	Appelgrille a;

	@Before
	public void grille() {
		// Sudoku's static fields outlive each test's activities, so they are reset before the grid
		// is generated.
		Jeu.raz();
		a = Jeu.nouvelle(R.id.ImageButton02, R.id.ImageButton13, R.id.Button21);
		// Set after the grid is built and before any menu click, since printing writes to whatever
		// Print.file names at that moment.
		Print.file = new File(dossier.getRoot(), "Print.pdf");
	}

	@Test
	public void imprimeLaGrilleEnPdf() throws Exception {
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(a).clickMenuItem(R.id.menuprint);
		assertEquals("Grille imprimée dans " + Print.file, ShadowToast.getTextOfLatestToast());
		// ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text.
		String pdf = new String(Files.readAllBytes(Print.file.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF-"));
		assertTrue(pdf.contains("/MediaBox [0 0 792 1120]"));
	}

	@Test
	public void sansPermissionRienNEstEcritAvantLAccord() {
		shadowOf(a).clickMenuItem(R.id.menuprint);
		// Without the grant, the click only asks for this one permission.
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
		a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
				new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		// A denial leaves no file and no toast; only the later grant, sent with the same request
		// code, triggers the write.
		assertFalse(Print.file.exists());
		assertNull(ShadowToast.getLatestToast());
		a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
				new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(Print.file.exists());
	}

	@Test
	public void fichierImpossibleAffichEditionko() {
		// The "absent" folder is never created, so opening the file for writing fails.
		Print.file = new File(dossier.getRoot(), "absent/Print.pdf");
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(a).clickMenuItem(R.id.menuprint);
		// The toast joins the editionko text and the exception's description, so only its start is
		// matched.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.editionko) + " java.io.FileNotFoundException"));
		assertFalse(Print.file.exists());
	}
}
