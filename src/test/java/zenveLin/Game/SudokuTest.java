/*
 * Covers the launcher and the play screen on the default 320 px screen. It checks which choices
 * show or hide, and generation at every size and level. It also checks playing to Bravo, help
 * after a wrong pick in each style, the solution button and Nouveau jeu. Finally it checks how
 * each symbol style draws in the 16x16 picker and grid. verifieGrille and couleur are also used by
 * SauvegardeTest.
 */
package zenveLin.Game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

	/**
	 * The seven size buttons, from 4x4 to 16x16 in the order of tailles in
	 * nouvelleGrilleAChaqueTailleEtNiveau.
	 */
	static final int[] JEUX = {R.id.ImageButton02, R.id.ImageButton03, R.id.ImageButton04, R.id.ImageButton05,
			R.id.ImageButton06, R.id.ImageButton07, R.id.ImageButton08};
	/**
	 * Every launcher button; ImageButton09 is the samurai one, hidden on narrow screens.
	 */
	static final int[] CHOIX = {R.id.ImageButton02, R.id.ImageButton03, R.id.ImageButton04, R.id.ImageButton05,
			R.id.ImageButton06, R.id.ImageButton07, R.id.ImageButton08, R.id.ImageButton09, R.id.ImageButton10,
			R.id.ImageButton11, R.id.ImageButton12, R.id.ImageButton13, R.id.ImageButton14, R.id.ImageButton15,
			R.id.ImageButton16, R.id.ImageButton18};

	@Before
	public void raz() {
		Jeu.raz();
	}

	/** Every cell shows its given symbol, or "?" when it is to be found; returns how many are to be found. */
	static int verifieGrille(Appelgrille a) {
		int inconnues = 0;
		for (int i = 0; i < Sudoku.NbreCase; i++)
			for (int j = 0; j < Sudoku.NbreCase; j++) {
				String t = Jeu.bouton(a, 0, i, j).getText().toString();
				if (t.equals("?")) inconnues++;
				else assertEquals(Routines.Calculimage(String.valueOf(Jeu.solution(0, i, j) + 1), "direct"), t);
			}
		return inconnues;
	}

	@Test
	public void lanceurPuisNouvelleGrille9x9() {
		Sudoku sudoku = Robolectric.setupActivity(Sudoku.class);
		for (int id : CHOIX)
			assertNotNull(sudoku.findViewById(id));
		// Button17 is the cancel button, as annulerEffaceLesChoix uses it.
		assertEquals(View.VISIBLE, sudoku.findViewById(R.id.Button17).getVisibility());
		// The default screen is 320 px wide: too narrow for the samurai.
		assertEquals(View.GONE, sudoku.findViewById(R.id.ImageButton09).getVisibility());
		Appelgrille a = Jeu.nouvelle(R.id.ImageButton05, R.id.ImageButton13, R.id.Button21);
		assertEquals(9, Sudoku.NbreCase);
		int inconnues = verifieGrille(a);
		// A Facile grid has both givens and cells to find.
		assertTrue(inconnues > 0 && inconnues < 81);
	}

	@Test
	public void annulerEffaceLesChoix() {
		Sudoku sudoku = Robolectric.setupActivity(Sudoku.class);
		sudoku.findViewById(R.id.ImageButton05).performClick();
		sudoku.findViewById(R.id.ImageButton14).performClick();
		// Picking 9x9 and letters hides the other choices in those rows, such as 4x4 and digits.
		assertEquals(View.INVISIBLE, sudoku.findViewById(R.id.ImageButton02).getVisibility());
		assertEquals(View.INVISIBLE, sudoku.findViewById(R.id.ImageButton13).getVisibility());
		sudoku.findViewById(R.id.Button17).performClick();
		// Cancel clears all three choices to "", shows every choice again and starts no screen.
		assertEquals("", Sudoku.jeu + Sudoku.typejeu + Sudoku.dessin);
		// The samurai stays hidden on this 320 px screen.
		for (int id : CHOIX)
			assertEquals(id == R.id.ImageButton09 ? View.GONE : View.VISIBLE, sudoku.findViewById(id).getVisibility());
		assertNull(shadowOf(sudoku).getNextStartedActivity());
	}

	@Test
	public void nouvelleGrilleAChaqueTailleEtNiveau() {
		int[] tailles = {4, 6, 8, 9, 10, 12, 16};
		int[] niveaux = {R.id.Button21, R.id.Button22, R.id.Button23};
		for (int n = 0; n < JEUX.length; n++) {
			Jeu.raz();
			// Levels cycle so that each size gets one; Button21 covers three sizes, the other two
			// levels two each.
			int niveau = niveaux[n % 3];
			Demarrage d = Jeu.demarrage(JEUX[n], R.id.ImageButton12, R.id.ImageButton14);
			assertEquals(View.VISIBLE, d.findViewById(R.id.Layout02).getVisibility());
			d.findViewById(niveau).performClick();
			Nouvellegrille ng = Jeu.suivant(d, Nouvellegrille.class);
			// Button31 starts a fresh Nouvellegrille, which generates again.
			Jeu.ouvre(ng);
			ng.findViewById(R.id.Button31).performClick();
			assertEquals(ng.getString(R.string.Patienter), Jeu.texte(ng, R.id.Button31));
			Appelgrille a = Jeu.attend(Jeu.suivant(ng, Nouvellegrille.class));
			assertEquals(tailles[n], Sudoku.NbreCase);
			assertTrue(verifieGrille(a) > 0);
			assertTrue(Routines.fini());
			// The latest random given stays at Facile; the harder levels make it a cell to find, and
			// Très difficile the one before it too.
			int[] c = Sudoku.Choix;
			// Sudoku.Choix holds the latest random pick as row, column and value in slots 0-2, and
			// the one before it in slots 3-5.
			assertEquals(niveau == R.id.Button21 ? "S" : "C", Sudoku.ValeurCaseSolutionSamurai[0][c[0]][c[1]][c[2]]);
			if (niveau == R.id.Button23)
				assertEquals("C", Sudoku.ValeurCaseSolutionSamurai[0][c[3]][c[4]][c[5]]);
			assertEquals(niveau == R.id.Button21 ? "S" : " ", Sudoku.ValeurCaseSamurai[0][c[0]][c[1]][c[2]]);
		}
	}

	@Test
	public void jouerJusquAuBravo() {
		Appelgrille a = Jeu.nouvelle(R.id.ImageButton02, R.id.ImageButton13, R.id.Button21);
		// choixcl is the text picker used by digits; the image picker choix stays GONE.
		View choixcl = a.findViewById(R.id.choixcl);
		int progression = Integer.parseInt(Jeu.texte(a, R.id.tpourcent));
		boolean premiere = true;
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++) {
				Button b = Jeu.bouton(a, 0, i, j);
				if (!b.getText().toString().equals("?")) continue;
				// On the first open cell only, a second tap on the same cell closes the picker
				// without entering a value.
				if (premiere) {
					b.performClick();
					assertEquals(View.VISIBLE, choixcl.getVisibility());
					assertEquals(View.GONE, a.findViewById(R.id.choix).getVisibility());
					b.performClick();
					assertNotEquals(View.VISIBLE, choixcl.getVisibility());
					premiere = false;
				}
				int k = Jeu.solution(0, i, j);
				Jeu.joue(a, 0, i, j, k);
				assertEquals(String.valueOf(k + 1), b.getText().toString());
				assertNotEquals(View.VISIBLE, choixcl.getVisibility());
				int p = Integer.parseInt(Jeu.texte(a, R.id.tpourcent));
				// Each right entry must raise the percentage strictly.
				assertTrue(p > progression);
				progression = p;
			}
		assertEquals(100, progression);
		assertEquals(100, ((android.widget.ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
		assertTrue(Jeu.texte(a, R.id.temps).matches("\\d+ h \\d+ mn \\d+ s"));
		assertEquals(a.getString(R.string.Bravo_c_est_terminé), Jeu.texte(a, R.id.trouve));
	}

	@Test
	public void aideRefuseUnMauvaisChoixEtDonneLaBonneValeur() {
		// Digits, animal images and colours, each on its own 4x4 Facile grid.
		for (int style : new int[] {R.id.ImageButton13, R.id.ImageButton15, R.id.ImageButton16}) {
			Jeu.raz();
			Appelgrille a = Jeu.nouvelle(R.id.ImageButton02, style, R.id.Button21);
			a.findViewById(R.id.aide).performClick();
			assertTrue(Sudoku.aide);
			int i = 0, j = 0;
			// Row by row, finds the first cell whose right value is blank in play; the -1 check
			// runs first, so no index is -1.
			while (Jeu.solution(0, i, j) < 0 || !Sudoku.ValeurCaseSamurai[0][i][j][Jeu.solution(0, i, j)].equals(" ")) {
				j = (j + 1) % 4;
				if (j == 0) i++;
			}
			// The next value mod 4 is never the right one; k = 3 gives 0.
			int k = Jeu.solution(0, i, j), faux = (k + 1) % 4;
			Jeu.joue(a, 0, i, j, faux);
			assertEquals(" ", Sudoku.ValeurCaseSamurai[0][i][j][faux]);
			assertEquals(View.VISIBLE, a.findViewById(R.id.affichage_aide).getVisibility());
			String valeur = Routines.Calculimage(String.valueOf(k + 1), "direct");
			String message = a.getString(R.string.Mauvaix_choix_la_bonne_valeur_est_);
			View image = a.findViewById(R.id.imageaide);
			// Digits append the right symbol to the message; image styles cut the message at its
			// colon and show the symbol in imageaide instead.
			if (style == R.id.ImageButton13) {
				assertEquals(message + valeur, Jeu.texte(a, R.id.affichage_aide));
			} else {
				assertEquals(message.substring(0, message.indexOf(':')), Jeu.texte(a, R.id.affichage_aide));
				assertEquals(View.VISIBLE, image.getVisibility());
				if (style == R.id.ImageButton15)
					assertEquals(Routines.image[k], shadowOf(image.getBackground()).getCreatedFromResId());
				else
					assertEquals(couleur(valeur), ((ColorDrawable) image.getBackground()).getColor());
			}
		}
	}

	static int couleur(String rgb) {
		// Drops the first and last characters and splits on commas; "(10,20,30)" gives
		// Color.rgb(10, 20, 30).
		String[] c = rgb.substring(1, rgb.length() - 1).split(",");
		return Color.rgb(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
	}

	@Test
	public void solutionRemplitLaGrille() {
		Appelgrille a = Jeu.nouvelle(R.id.ImageButton03, R.id.ImageButton13, R.id.Button22);
		a.findViewById(R.id.solution).performClick();
		Appelgrille b = Jeu.suivant(a, Appelgrille.class);
		// No cell shows "?" once the solution is drawn.
		assertEquals(0, verifieGrille(b));
		assertEquals(b.getString(R.string.Bravo_c_est_terminé), Jeu.texte(b, R.id.trouve));
		assertNotEquals(View.VISIBLE, b.findViewById(R.id.solution).getVisibility());
	}

	/** Nouveau jeu goes back to the launcher with the choices cleared, and a smaller grid plays next (here after a typed-in 9x9). */
	@Test
	public void nouveauJeuRevientAuLanceur() {
		// A 9x9 entry with one value at (8,8), ended by Buttonfin, leads to an Appelgrille whose
		// Buttonfin reads Nouveau jeu.
		Appelgrille saisie = Jeu.suivant(Jeu.demarrage(R.id.ImageButton05, R.id.ImageButton11, R.id.ImageButton14), Appelgrille.class);
		Jeu.joue(saisie, 0, 8, 8, 0);
		saisie.findViewById(R.id.Buttonfin).performClick();
		Appelgrille a = Jeu.suivant(saisie, Appelgrille.class);
		assertEquals(a.getString(R.string.Nouveau_jeu_), Jeu.texte(a, R.id.Buttonfin));
		a.findViewById(R.id.Buttonfin).performClick();
		Sudoku sudoku = Jeu.suivant(a, Sudoku.class);
		assertEquals("", Sudoku.jeu + Sudoku.typejeu + Sudoku.dessin);
		// The end flag is cleared along with the three choices.
		assertFalse(Sudoku.fini);
		for (int id : new int[] {R.id.ImageButton02, R.id.ImageButton12, R.id.ImageButton14})
			sudoku.findViewById(id).performClick();
		Demarrage d = Jeu.suivant(sudoku, Demarrage.class);
		d.findViewById(R.id.Button21).performClick();
		Appelgrille b = Jeu.attend(Jeu.ouvre(d));
		// One cell to find is played in the new 4x4 grid; the first one found lies in row 0.
		assertEquals(0, SauvegardeTest.joue(b, 1)[0]);
	}

	/** Each style in the 16x16 picker and in the grid; picking the 11th symbol stores value 11. */
	@Test
	public void stylesDansLaGrilleEtLeChoix() {
		// All four styles, each on a 16x16 entry grid.
		for (int style : new int[] {R.id.ImageButton13, R.id.ImageButton14, R.id.ImageButton15, R.id.ImageButton16}) {
			Jeu.raz();
			Appelgrille a = Jeu.suivant(Jeu.demarrage(R.id.ImageButton08, R.id.ImageButton11, style), Appelgrille.class);
			// Tapping a cell opens the picker for that cell.
			Jeu.bouton(a, 0, 0, 0).performClick();
			Set<Integer> couleurs = new HashSet<>();
			for (int k = 0; k < 16; k++) {
				View choix = a.findViewById(Routines.choixIdcl[k]);
				View image = a.findViewById(Routines.choixId[k]);
				// Digits run 1-9 then A-G for 10 to 16; letters run A to P.
				if (Sudoku.dessin.equals("chiffres")) assertEquals("123456789ABCDEFG".substring(k, k + 1), ((Button) choix).getText().toString());
				else if (Sudoku.dessin.equals("lettres")) assertEquals(String.valueOf((char) ('A' + k)), ((Button) choix).getText().toString());
				else if (Sudoku.dessin.equals("animaux")) assertEquals(Routines.image[k], shadowOf(image.getBackground()).getCreatedFromResId());
				else couleurs.add(((ColorDrawable) image.getBackground()).getColor());
			}
			// Index 10 is the 11th symbol; text styles use choixIdcl, image styles choixId.
			a.findViewById((Sudoku.dessin.equals("chiffres") || Sudoku.dessin.equals("lettres") ? Routines.choixIdcl : Routines.choixId)[10]).performClick();
			assertEquals("S", Sudoku.ValeurCaseSamurai[0][0][0][10]);
			Button b = Jeu.bouton(a, 0, 0, 0);
			// For value 11, digits show "B" and letters "K".
			if (Sudoku.dessin.equals("chiffres")) assertEquals("B", b.getText().toString());
			else if (Sudoku.dessin.equals("lettres")) assertEquals("K", b.getText().toString());
			else if (Sudoku.dessin.equals("animaux")) assertEquals(Routines.image[10], shadowOf(b.getBackground()).getCreatedFromResId());
			else {
				// The 16 colours must all differ.
				assertEquals(16, couleurs.size());
				assertEquals(couleur(Routines.Calculimage("11", "direct")), ((ColorDrawable) b.getBackground()).getColor());
			}
		}
	}
}
