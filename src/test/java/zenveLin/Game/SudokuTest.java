package zenveLin.Game;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

	@Before
	public void raz() {
		Jeu.raz();
	}

	@Test
	public void lanceurPuisNouvelleGrille9x9() {
		Sudoku sudoku = Robolectric.setupActivity(Sudoku.class);
		for (int id : new int[] {R.id.ImageButton02, R.id.ImageButton08, R.id.ImageButton12, R.id.ImageButton13, R.id.ImageButton16, R.id.ImageButton18, R.id.Button17})
			assertEquals(View.VISIBLE, sudoku.findViewById(id).getVisibility());
		Appelgrille a = Jeu.nouvelle(R.id.ImageButton05, R.id.ImageButton13, R.id.Button21);
		int donnees = 0, inconnues = 0;
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++) {
				String t = Jeu.bouton(a, 0, i, j).getText().toString();
				int k = Jeu.solution(0, i, j);
				if (t.equals("?")) inconnues++;
				else {
					assertEquals(String.valueOf(k + 1), t);
					donnees++;
				}
			}
		assertTrue(donnees > 0 && inconnues > 0);
		assertEquals(81, donnees + inconnues);
	}
}
