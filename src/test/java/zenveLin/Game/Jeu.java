package zenveLin.Game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.Robolectric;

/** Test helper: drives the real screens as a user taps them, one screen after the other. */
class Jeu {

	/** Puts Sudoku's static state back as a new start of the app finds it. */
	static void raz() {
		Sudoku.NbreCase = 16;
		Sudoku.NbreColonneEnCase = 4;
		Sudoku.NbreLigneEnCase = 4;
		Sudoku.ValeurCase = new String[16][16][16];
		Sudoku.ValeurCaseSolution = new String[16][16][16];
		Sudoku.ValeurCaseSamurai = new String[5][16][16][16];
		Sudoku.ValeurCaseSolutionSamurai = new String[5][16][16][16];
		Sudoku.jeu = "";
		Sudoku.difficulte = "facile";
		Sudoku.typejeu = "";
		Sudoku.dessin = "";
		Sudoku.trait = "Normal";
		Sudoku.fini = false;
		Sudoku.aide = false;
		Sudoku.VerifAide = "";
		Sudoku.indexsamurai = 0;
		Sudoku.dimcases = 70;
		Sudoku.dimcaseschoix = 70;
	}

	/** The screen that from started, built from its Intent, or null. */
	@SuppressWarnings("unchecked")
	static Activity ouvre(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) return null;
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T suivant(Activity from, Class<T> cls) {
		return cls.cast(ouvre(from));
	}

	/** Taps the launcher's buttons in turn, and goes on to Demarrage. */
	static Demarrage demarrage(int... boutons) {
		Sudoku sudoku = Robolectric.setupActivity(Sudoku.class);
		for (int b : boutons) sudoku.findViewById(b).performClick();
		return suivant(sudoku, Demarrage.class);
	}

	/** A new grid: launcher, Demarrage and its level, Nouvellegrille, Appelgrille. */
	static Appelgrille nouvelle(int jeu, int dessin, int level) {
		Demarrage demarrage = demarrage(jeu, R.id.ImageButton12, dessin);
		demarrage.findViewById(level).performClick();
		return attend(ouvre(demarrage));
	}

	/** Goes on from Nouvellegrille to Appelgrille, trying again with Button31 while generation fails. */
	static Appelgrille attend(Activity next) {
		while (next instanceof Nouvellegrille) {
			Activity grille = ouvre(next);
			if (grille == null) next.findViewById(R.id.Button31).performClick();
			next = grille == null ? suivant(next, Nouvellegrille.class) : grille;
		}
		return (Appelgrille) next;
	}

	static Button bouton(Activity a, int index, int i, int j) {
		return a.findViewById(Sudoku.jeu.equals("samurai") ? Routines.CorrCaseBSamurai(index, i, j) : Routines.CorrCaseB(i, j));
	}

	/** Taps cell (i, j) of grid index, then the picker's k-th symbol. */
	static void joue(Activity a, int index, int i, int j, int k) {
		bouton(a, index, i, j).performClick();
		boolean images = Sudoku.dessin.equals("couleurs") || Sudoku.dessin.equals("animaux");
		a.findViewById((images ? Routines.choixId : Routines.choixIdcl)[k]).performClick();
	}

	/** The value that the solution holds in cell (i, j) of grid index, or -1. */
	static int solution(int index, int i, int j) {
		for (int k = 0; k < Sudoku.NbreCase; k++) {
			String v = Sudoku.ValeurCaseSolutionSamurai[index][i][j][k];
			if (v.equals("S") || v.equals("C")) return k;
		}
		return -1;
	}

	static String texte(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}
}
