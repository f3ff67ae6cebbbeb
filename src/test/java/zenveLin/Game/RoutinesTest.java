package zenveLin.Game;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the jobs: placement and elimination, grid shapes, symbols, end and progress, deductions. */
@RunWith(RobolectricTestRunner.class)
public class RoutinesTest {

	static final String[] JEUX = {"enfant", "simpliste", "ardu", "normal", "difficile", "tresdifficile", "maxisudoku"};

	@Before
	public void raz() {
		Jeu.raz();
		Sudoku.typejeu = "newgrille";
	}

	static void grille(String jeu) {
		Sudoku.jeu = jeu;
		Sudoku.NbreCase = Routines.CalCases(jeu, "NbreCase");
		Routines.initValeurCase();
	}

	@Test
	public void calCasesDonneTailleEtBlocs() {
		int[][] attendu = {{4, 2, 2}, {6, 2, 3}, {8, 2, 4}, {9, 3, 3}, {10, 2, 5}, {12, 3, 4}, {16, 4, 4}};
		for (int n = 0; n < JEUX.length; n++) {
			assertEquals(attendu[n][0], Routines.CalCases(JEUX[n], "NbreCase"));
			assertEquals(attendu[n][1], Routines.CalCases(JEUX[n], "NbreLigneEnCase"));
			assertEquals(attendu[n][2], Routines.CalCases(JEUX[n], "NbreColonneEnCase"));
		}
		assertEquals(9, Routines.CalCases("samurai", "NbreCase"));
		assertEquals(0, Routines.CalCases("normal", "autre"));
	}

	/** A value placed rules out the cell's other values and itself in its row, column and block, blocks of every shape. */
	@Test
	public void placementEliminationLigneColonneBloc() {
		for (String jeu : JEUX) {
			grille(jeu);
			int n = Sudoku.NbreCase, nl = Routines.CalCases(jeu, "NbreLigneEnCase"), nc = Routines.CalCases(jeu, "NbreColonneEnCase");
			int i = n - 1, j = 1, k = n - 2;
			assertTrue(Routines.modifTableau(i, j, k, "S", "normal"));
			for (int r = 0; r < n; r++)
				for (int c = 0; c < n; c++)
					for (int v = 0; v < n; v++) {
						String attendu = "P";
						if (r == i && c == j) attendu = v == k ? "S" : " ";
						else if (v == k && (r == i || c == j || (r / nl == i / nl && c / nc == j / nc))) attendu = " ";
						assertEquals(jeu + " " + r + c + v, attendu, Sudoku.ValeurCase[r][c][v]);
					}
			// A value ruled out is refused, and nothing changes.
			assertFalse(Routines.modifTableau(i, 0, k, "S", "normal"));
			assertEquals("P", Sudoku.ValeurCase[i][0][0]);
		}
	}

	@Test
	public void calculimageDansLesDeuxSens() {
		for (String dessin : new String[] {"chiffres", "lettres", "animaux", "couleurs"}) {
			Sudoku.dessin = dessin;
			Set<String> symboles = new HashSet<>();
			for (int n = 1; n <= 16; n++) {
				String symbole = Routines.Calculimage(String.valueOf(n), "direct");
				symboles.add(symbole);
				assertEquals(String.valueOf(n), Routines.Calculimage(symbole, "inverse"));
			}
			assertEquals(dessin, 16, symboles.size());
			assertEquals("KO", Routines.Calculimage("17", "direct"));
			assertEquals("KO", Routines.Calculimage("Z", "inverse"));
		}
		Sudoku.dessin = "chiffres";
		assertEquals("A", Routines.Calculimage("10", "direct"));
	}

	@Test
	public void finiEtPourcentfini() {
		grille("enfant");
		int[][] solution = {{0, 1, 2, 3}, {2, 3, 0, 1}, {1, 0, 3, 2}, {3, 2, 1, 0}};
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				if (i + j > 0) assertTrue(Routines.modifTableau(i, j, solution[i][j], i % 2 == 0 ? "S" : "C", "normal"));
		assertFalse(Routines.fini());
		assertTrue(Routines.modifTableau(0, 0, 0, "S", "normal"));
		assertTrue(Routines.fini());

		// Solution: the full grid; play: the same but its first two rows empty.
		Routines.retourSamurai(0);
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				for (int k = 0; k < 4; k++) {
					Sudoku.ValeurCaseSolutionSamurai[0][i][j][k] = Sudoku.ValeurCaseSamurai[0][i][j][k];
					if (i < 2) Sudoku.ValeurCaseSamurai[0][i][j][k] = " ";
				}
		assertEquals(50, Routines.pourcentfini());
		assertFalse(Routines.finiSamurai());

		// Samurai: 5 x 81 cells less the 4 shared blocks counted once.
		Sudoku.NbreCase = 9;
		Sudoku.indexsamurai = 4;
		for (int g = 0; g < 5; g++)
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++)
					for (int k = 0; k < 9; k++) {
						Sudoku.ValeurCaseSolutionSamurai[g][i][j][k] = k == 0 ? "C" : " ";
						Sudoku.ValeurCaseSamurai[g][i][j][k] = k == 0 && g == 0 ? "C" : " ";
					}
		assertEquals(81 * 100 / 369, Routines.pourcentfini());
	}

	/** A cell with one value left, and a value left in one place of a block, a column or a row, are found. */
	@Test
	public void deductionsDeSolution() {
		grille("normal");
		for (int k = 1; k < 9; k++) Sudoku.ValeurCase[4][4][k] = " ";
		assertEquals("pas fini", Solution.verif_seul(0));
		assertEquals("C", Sudoku.ValeurCase[4][4][0]);
		assertEquals(" ", Sudoku.ValeurCase[4][0][0]);

		grille("normal");
		for (int x = 0; x < 9; x++) {
			if (x != 4) Sudoku.ValeurCase[x / 3][x % 3][0] = " ";
			if (x != 7) Sudoku.ValeurCase[x][4][1] = " ";
			if (x != 8) Sudoku.ValeurCase[5][x][2] = " ";
		}
		assertEquals("pas fini", Solution.verif_possible(0));
		assertEquals("C", Sudoku.ValeurCase[1][1][0]);
		assertEquals("C", Sudoku.ValeurCase[7][4][1]);
		assertEquals("C", Sudoku.ValeurCase[5][8][2]);

		// A column alone is found, and says so.
		grille("normal");
		for (int x = 0; x < 9; x++) if (x != 7) Sudoku.ValeurCase[x][4][1] = " ";
		assertEquals("pas fini", Solution.verif_possible(0));

		// Outside a new grid, a row alone is found in the grid kept in ValeurCaseSamurai too.
		grille("normal");
		Sudoku.typejeu = "resoudre";
		for (int x = 0; x < 8; x++) Sudoku.ValeurCase[5][x][2] = " ";
		Routines.retourSamurai(0);
		Solution.verif_possible(0);
		assertEquals("C", Sudoku.ValeurCaseSamurai[0][5][8][2]);
	}
}
