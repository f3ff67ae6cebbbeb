/*
 * Checks the save button, which writes dernierjeu.txt in the app's files folder and redraws the
 * grid. The launcher's resume button, ImageButton18, then rebuilds the same game from that file,
 * for a letters 6x6 and a colours 9x9. Static state is reset between save and resume, so only the
 * file can carry the game across. With no file, resume opens nothing.
 */
package zenveLin.Game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SauvegardeTest {

	@Before
	public void raz() {
		Jeu.raz();
	}

	/** Plays the first n cells to find, right, and gives back the last one played. */
	static int[] joue(Appelgrille a, int n) {
		// Stays null when n is 0 or no cell shows "?".
		int[] derniere = null;
		// Scans row by row and stops once n cells have been played.
		for (int i = 0; i < Sudoku.NbreCase && n > 0; i++)
			for (int j = 0; j < Sudoku.NbreCase && n > 0; j++)
				if (Jeu.bouton(a, 0, i, j).getText().toString().equals("?")) {
					Jeu.joue(a, 0, i, j, Jeu.solution(0, i, j));
					derniere = new int[] {i, j};
					n--;
				}
		return derniere;
	}

	@Test
	public void sauvegardeEcritLeFichierEtRedessine() throws Exception {
		Appelgrille a = Jeu.nouvelle(R.id.ImageButton03, R.id.ImageButton14, R.id.Button21);
		joue(a, 1);
		a.findViewById(R.id.sauvegarde).performClick();
		// Opening the reopened grid takes its intent off the queue.
		Jeu.suivant(a, Appelgrille.class);
		List<String> lignes = Files.readAllLines(new File(a.getFilesDir(), "dernierjeu.txt").toPath());
		// The first lines hold game, type and style, then values including the size 6.
		assertEquals(List.of("simpliste", "newgrille", "lettres", "0", "6", "3", "2"), lignes.subList(0, 7));
		assertEquals(11, lignes.size());
		assertEquals(5 * 16 * 16 * 16, lignes.get(9).length());
		assertEquals(5 * 16 * 16 * 16, lignes.get(10).length());
	}

	@Test
	public void dernierJeuReprendLaPartie() {
		int[][] parties = {{R.id.ImageButton03, R.id.ImageButton14}, {R.id.ImageButton05, R.id.ImageButton16}};
		for (int[] partie : parties) {
			Jeu.raz();
			Appelgrille a = Jeu.nouvelle(partie[0], partie[1], R.id.Button22);
			int[] c = joue(a, 3);
			a.findViewById(R.id.sauvegarde).performClick();
			String jeu = Sudoku.jeu, dessin = Sudoku.dessin;
			int taille = Sudoku.NbreCase;
			// These references are kept before the reset; raz gives the static fields new arrays,
			// so the kept ones still hold the saved game.
			String[][][][] grilles = Sudoku.ValeurCaseSamurai, solutions = Sudoku.ValeurCaseSolutionSamurai;
			Jeu.raz();
			Sudoku sudoku = Robolectric.setupActivity(Sudoku.class);
			sudoku.findViewById(R.id.ImageButton18).performClick();
			Appelgrille b = Jeu.suivant(sudoku, Appelgrille.class);
			assertEquals(jeu + dessin + taille, Sudoku.jeu + Sudoku.dessin + Sudoku.NbreCase);
			// assertArrayEquals compares the nested arrays element by element, down to each
			// string.
			assertArrayEquals(grilles, Sudoku.ValeurCaseSamurai);
			assertArrayEquals(solutions, Sudoku.ValeurCaseSolutionSamurai);
			// The last cell played must show its symbol after resuming: as text for letters, as a
			// background colour otherwise.
			String valeur = Routines.Calculimage(String.valueOf(Jeu.solution(0, c[0], c[1]) + 1), "direct");
			if (Sudoku.dessin.equals("lettres")) assertEquals(valeur, Jeu.bouton(b, 0, c[0], c[1]).getText().toString());
			else assertEquals(SudokuTest.couleur(valeur), ((android.graphics.drawable.ColorDrawable) Jeu.bouton(b, 0, c[0], c[1]).getBackground()).getColor());
		}
	}

	@Test
	public void sansPartieSauvegardeeRienNeSOuvre() {
		Sudoku sudoku = Robolectric.setupActivity(Sudoku.class);
		// Removing the file makes resume fail: nothing starts and lecturefichier reports "Pb
		// lecture fichier".
		new File(sudoku.getFilesDir(), "dernierjeu.txt").delete();
		sudoku.findViewById(R.id.ImageButton18).performClick();
		assertNull(shadowOf(sudoku).getNextStartedActivity());
		assertEquals("Pb lecture fichier", sudoku.lecturefichier());
	}
}
