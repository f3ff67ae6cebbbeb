/*
 * Drives the mode in which the player types a grid's values instead of playing a generated one, at
 * 9x9 and 6x6 and at each creation level. Entries come from valeur, a known valid grid, so every
 * typed value is legal. Once the entries settle the grid, trait turns to "Normal" and the cells
 * left untyped become cells to find. These show as "C" in the solution array and " " in play.
 */
package zenveLin.Game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResoudreTest {

	@Before
	public void raz() {
		Jeu.raz();
	}

	/** A valid grid of the current size and block shape. */
	static int valeur(int i, int j) {
		int nl = Sudoku.NbreLigneEnCase, nc = Sudoku.NbreColonneEnCase;
		// Each row shifts by nc, and each new band by one more. For 9x9 with 3x3 blocks, row 0
		// starts at 0, row 1 at 3, row 2 at 6 and row 3 at (9+1)%9 = 1. So each row, column and
		// block holds every value once, and the same holds for 6x6 with 2x3 blocks.
		return (i * nc + i / nl + j) % Sudoku.NbreCase;
	}

	@Test
	public void resoudre9x9JusquAuJeuNormal() {
		// ImageButton11 goes straight to Appelgrille with no level step, in "resoudre" with
		// Buttonfin labelled FIN_SAISIE.
		Appelgrille a = Jeu.suivant(Jeu.demarrage(R.id.ImageButton05, R.id.ImageButton11, R.id.ImageButton13), Appelgrille.class);
		assertEquals("resoudre", Sudoku.trait);
		assertEquals(View.VISIBLE, a.findViewById(R.id.Buttonfin).getVisibility());
		assertEquals(a.getString(R.string.FIN_SAISIE), Jeu.texte(a, R.id.Buttonfin));
		Jeu.joue(a, 0, 0, 0, valeur(0, 0));
		assertEquals("S", Sudoku.ValeurCaseSamurai[0][0][0][valeur(0, 0)]);
		// Placing a value at (0,0) blanks that value along row 0 and column 0.
		assertEquals(" ", Sudoku.ValeurCaseSamurai[0][0][8][valeur(0, 0)]);
		assertEquals(" ", Sudoku.ValeurCaseSamurai[0][8][0][valeur(0, 0)]);
		// The same value twice in a row is refused, and the cell stays open.
		Jeu.joue(a, 0, 0, 5, valeur(0, 0));
		// (0,5) shares row 0 with (0,0), so the value is already ruled out there.
		assertEquals(" ", Sudoku.ValeurCaseSamurai[0][0][5][valeur(0, 0)]);
		assertEquals("?", Jeu.bouton(a, 0, 0, 5).getText().toString());
		// Starts at 1 to count the entry already made at (0,0).
		int saisies = 1;
		// Only cells whose right value is still "P" are typed; cells already settled by deduction
		// are skipped, and both loops stop once trait leaves "resoudre".
		for (int i = 0; i < 9 && Sudoku.trait.equals("resoudre"); i++)
			for (int j = 0; j < 9 && Sudoku.trait.equals("resoudre"); j++)
				if (Sudoku.ValeurCaseSamurai[0][i][j][valeur(i, j)].equals("P")) {
					Jeu.joue(a, 0, i, j, valeur(i, j));
					saisies++;
				}
		assertEquals("Normal", Sudoku.trait);
		// Deduction settles the rest, so fewer than 81 entries are needed.
		assertTrue(saisies < 81);
		int aTrouver = 0;
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++) {
				assertEquals(valeur(i, j), Jeu.solution(0, i, j));
				if (Sudoku.ValeurCaseSolutionSamurai[0][i][j][valeur(i, j)].equals("C")) {
					assertEquals(" ", Sudoku.ValeurCaseSamurai[0][i][j][valeur(i, j)]);
					aTrouver++;
				}
			}
		// Every cell not typed is a cell to find, so typed cells plus cells to find make 81.
		assertEquals(81 - saisies, aTrouver);
	}

	@Test
	public void finSaisie6x6PuisJeuNormal() {
		Appelgrille a = Jeu.suivant(Jeu.demarrage(R.id.ImageButton03, R.id.ImageButton11, R.id.ImageButton13), Appelgrille.class);
		// Buttonfin ends entry after just five cells of row 0 and leads to a new Appelgrille in
		// Normal play.
		for (int j = 0; j < 5; j++) Jeu.joue(a, 0, 0, j, valeur(0, j));
		a.findViewById(R.id.Buttonfin).performClick();
		assertEquals("Normal", Sudoku.trait);
		Appelgrille b = Jeu.suivant(a, Appelgrille.class);
		assertEquals(b.getString(R.string.Nouveau_jeu_), Jeu.texte(b, R.id.Buttonfin));
		// In the digit style, value 0 shows as "1".
		assertEquals(String.valueOf(valeur(0, 0) + 1), Jeu.bouton(b, 0, 0, 0).getText().toString());
		// The cell that the entries determined is now a cell to find.
		assertEquals("C", Sudoku.ValeurCaseSolutionSamurai[0][0][5][valeur(0, 5)]);
		assertEquals("?", Jeu.bouton(b, 0, 0, 5).getText().toString());
		Jeu.joue(b, 0, 0, 5, valeur(0, 5));
		// A value the player finds is recorded as "C", not "S" like a given.
		assertEquals("C", Sudoku.ValeurCaseSamurai[0][0][5][valeur(0, 5)]);
		assertEquals(String.valueOf(valeur(0, 5) + 1), Jeu.bouton(b, 0, 0, 5).getText().toString());
	}

	/** Creation at each level: once the values determine the grid, play is normal, and the harder levels make the latest picks cells to find. */
	@Test
	public void creationAChaqueNiveau() {
		// Button21, Button22 and Button23 are the three levels; the checks at the end differ by
		// level.
		for (int niveau : new int[] {R.id.Button21, R.id.Button22, R.id.Button23}) {
			Jeu.raz();
			Sudoku sudoku = org.robolectric.Robolectric.setupActivity(Sudoku.class);
			sudoku.findViewById(R.id.ImageButton05).performClick();
			sudoku.findViewById(R.id.ImageButton10).performClick();
			// After ImageButton10, the 12x12 and 16x16 size buttons are hidden (SudokuTest's JEUX
			// pairs ImageButton07 and ImageButton08 with those sizes).
			assertEquals(View.INVISIBLE, sudoku.findViewById(R.id.ImageButton07).getVisibility());
			assertEquals(View.INVISIBLE, sudoku.findViewById(R.id.ImageButton08).getVisibility());
			sudoku.findViewById(R.id.ImageButton13).performClick();
			Demarrage d = Jeu.suivant(sudoku, Demarrage.class);
			// Unlike plain entry, this mode shows Layout02 with the level buttons.
			assertEquals(View.VISIBLE, d.findViewById(R.id.Layout02).getVisibility());
			d.findViewById(niveau).performClick();
			Appelgrille a = Jeu.suivant(d, Appelgrille.class);
			assertEquals(a.getString(R.string.Entrer_nouvelle_case), Jeu.texte(a, R.id.trouve));
			Activity suite = null;
			// Holds the latest cell typed in slots 0-1 and the one before it in slots 2-3; each
			// entry shifts the previous pair along.
			int[] choix = new int[6];
			for (int i = 0; i < 9 && suite == null; i++)
				for (int j = 0; j < 9 && suite == null; j++)
					if (Sudoku.ValeurCaseSamurai[0][i][j][valeur(i, j)].equals("P")) {
						Jeu.joue(a, 0, i, j, valeur(i, j));
						choix = new int[] {i, j, choix[0], choix[1]};
						// The first entry that starts a new screen is the switch to Normal play,
						// and it ends both loops.
						suite = Jeu.ouvre(a);
					}
			assertEquals("Normal", Sudoku.trait);
			Appelgrille b = (Appelgrille) suite;
			assertEquals(b.getString(R.string.Tout_n_est_pas_fini), Jeu.texte(b, R.id.trouve));
			String derniere = Sudoku.ValeurCaseSamurai[0][choix[0]][choix[1]][valeur(choix[0], choix[1])];
			String avant = Sudoku.ValeurCaseSamurai[0][choix[2]][choix[3]][valeur(choix[2], choix[3])];
			// At Button21 the latest pick stays a given; at the other two levels it is blanked.
			// The pick before it is blanked only at Button23.
			assertEquals(niveau == R.id.Button21 ? "S" : " ", derniere);
			assertEquals(niveau == R.id.Button23 ? " " : "S", avant);
			// Only at Button21 does the latest pick show its symbol instead of "?".
			assertEquals(niveau == R.id.Button21, !Jeu.bouton(b, 0, choix[0], choix[1]).getText().toString().equals("?"));
		}
	}
}
