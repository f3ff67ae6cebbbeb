/*
 * Exercises the samurai layout on a wide screen, where its button shows. The layout has five 9x9
 * grids, and each of grids 1 to 4 shares one corner block with grid 0. The tests check that
 * generated solutions are valid and agree on every shared block. They check that playing every
 * open cell reaches Bravo and survives a redraw. They also check that, in entry mode, a value
 * typed in a corner grid is stored in grid 0 too.
 */
package zenveLin.Game;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The samurai is offered on screens wider than 450 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w500dp-h900dp")
public class SamuraiTest {

	/** Grid 0's corner blocks, each as (row, column) in grid 0 and the offset to its corner grid 1 to 4. */
	static final int[][] PARTAGE = {{0, 0, 6, 6}, {0, 6, 6, -6}, {6, 0, -6, 6}, {6, 6, -6, -6}};

	@Before
	public void raz() {
		Jeu.raz();
	}

	static Demarrage samurai(int type) {
		// type is ImageButton12 for a new grid or ImageButton11 for entry, with digits as the
		// style.
		return Jeu.demarrage(R.id.ImageButton09, type, R.id.ImageButton13);
	}

	@Test
	public void nouvelleGrilleSamourai() {
		Demarrage d = samurai(R.id.ImageButton12);
		// The second pass clicks the level again on the same Demarrage.
		for (int essai = 0; essai < 2; essai++) {
			// The level button tried again generates again.
			d.findViewById(R.id.Button21).performClick();
			Appelgrille a = Jeu.suivant(d, Appelgrille.class);
			assertNotNull(a.findViewById(R.id.B488));
			for (int g = 0; g < 5; g++)
				for (int x = 0; x < 9; x++) {
					int ligne = 0, colonne = 0, bloc = 0;
					for (int y = 0; y < 9; y++) {
						// Each of row x, column x and block x sets one bit per value; 511 is bits
						// 0 to 8, so the AND equals 511 only if all three hold all nine values.
						ligne |= 1 << Jeu.solution(g, x, y);
						colonne |= 1 << Jeu.solution(g, y, x);
						// Block x spans rows x/3*3 on and columns x%3*3 on; for x = 5 that is rows
						// 3-5, columns 6-8, walked in row order by y.
						bloc |= 1 << Jeu.solution(g, x / 3 * 3 + y / 3, x % 3 * 3 + y % 3);
					}
					assertEquals(511, ligne & colonne & bloc);
				}
			for (int c = 0; c < 4; c++)
				for (int i = 0; i < 3; i++)
					for (int j = 0; j < 3; j++) {
						int i0 = PARTAGE[c][0] + i, j0 = PARTAGE[c][1] + j;
						// Each shared cell must hold the same value in both grids; for c = 1, grid
						// 0's (0,6) is grid 2's (6,0).
						assertEquals(Jeu.solution(0, i0, j0), Jeu.solution(c + 1, i0 + PARTAGE[c][2], j0 + PARTAGE[c][3]));
					}
		}
	}

	@Test
	public void boutonSamouraiSelonLaLargeur() {
		assertEquals(View.VISIBLE, Robolectric.setupActivity(Sudoku.class).findViewById(R.id.ImageButton09).getVisibility());
	}

	/** Every open cell filled right shows Bravo, and the shared cells stay filled after a redraw. */
	@Test
	public void jouerUnSamouraiJusquAuBravo() {
		Demarrage d = samurai(R.id.ImageButton12);
		d.findViewById(R.id.Button21).performClick();
		Appelgrille a = Jeu.suivant(d, Appelgrille.class);
		// Only cells showing "?" are tapped, each with its solution value.
		for (int g = 0; g < 5; g++)
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++)
					if (Jeu.bouton(a, g, i, j).getText().toString().equals("?"))
						Jeu.joue(a, g, i, j, Jeu.solution(g, i, j));
		assertEquals("100", Jeu.texte(a, R.id.tpourcent));
		assertEquals(a.getString(R.string.Bravo_c_est_terminé), Jeu.texte(a, R.id.trouve));
		a.findViewById(R.id.sauvegarde).performClick();
		// Saving reopens Appelgrille; the redraw must show every cell of all five grids, shared
		// cells included, with its value.
		Appelgrille b = Jeu.suivant(a, Appelgrille.class);
		for (int g = 0; g < 5; g++)
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++)
					assertEquals(String.valueOf(Jeu.solution(g, i, j) + 1), Jeu.bouton(b, g, i, j).getText().toString());
	}

	@Test
	public void resoudreUnSamouraiSaisieDansLesDeuxGrilles() {
		Appelgrille a = Jeu.suivant(samurai(R.id.ImageButton11), Appelgrille.class);
		assertEquals("resoudre", Sudoku.trait);
		// Entry mode leaves all five grids open, with indexsamurai on the last grid index.
		assertEquals(4, Sudoku.indexsamurai);
		for (int g = 0; g < 5; g++)
			assertEquals("P", Sudoku.ValeurCaseSamurai[g][8][8][8]);
		for (int c = 0; c < 4; c++) {
			// Cell (1,2) of each shared block is reached through its corner grid, each block
			// getting a different value c.
			int i0 = PARTAGE[c][0] + 1, j0 = PARTAGE[c][1] + 2;
			Jeu.joue(a, c + 1, i0 + PARTAGE[c][2], j0 + PARTAGE[c][3], c);
			assertEquals("S", Sudoku.ValeurCaseSamurai[0][i0][j0][c]);
			assertEquals("S", Sudoku.ValeurCaseSamurai[c + 1][i0 + PARTAGE[c][2]][j0 + PARTAGE[c][3]][c]);
		}
		// Grid 0's top-left block typed in full through grid 1, cells already deduced included.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				// Nine distinct values starting at 4: (0,0) gets 4, (2,2) gets 3, and (1,2) gets
				// 0, the same value the loop above already typed there.
				int v = (i * 3 + j + 4) % 9;
				Jeu.joue(a, 1, i + 6, j + 6, v);
				assertEquals(i + "" + j, "S", Sudoku.ValeurCaseSamurai[0][i][j][v]);
				assertEquals("S", Sudoku.ValeurCaseSamurai[1][i + 6][j + 6][v]);
			}
	}
}
