/*
 * Applies two deduction rules to the working board ValeurCase, where [i][j][k] marks value k in
 * row i, column j as possible ("P") or set ("C"). A cell with a single candidate, or a value with
 * a single place in its block, column or row, is set through Routines.modifTableau. Outside
 * new-grid generation the same cell is also set in samurai slot index and passed to MajCase. Each
 * pass returns "pas fini" when it set something and "fini" otherwise, and sol repeats the passes
 * within fixed bounds.
 */
package zenveLin.Game;

public class Solution {
	
	public static String sol(int indexSai, String com) {
		
		// Any com other than the two handled returns "fini" untouched.
		String resultat_sol_com = "fini";

		if (com.equals("Solution")) {
			Restauration.restaure("solution");
			Sudoku.trait = "solution";
			resultat_sol_com = "fini";
			return resultat_sol_com;
		}
		
		if (com.equals("Cherche")) {
			
			// cpt2 counts only "pas fini" results of verif_seul and is never reset, so after ten
			// of them the inner loop is skipped for the rest of the search. cpt1 caps
			// verif_possible at ten passes, and the search stops as soon as that pass reports
			// "fini".
			int cpt1 = 0;
			resultat_sol_com = "pas fini";
			int cpt2 = 0;
							
			while (resultat_sol_com.equals("pas fini") && cpt1 < 10) {
				while (resultat_sol_com.equals("pas fini") && cpt2 < 10) {
					resultat_sol_com = verif_seul(indexSai);
					if (resultat_sol_com.equals("pas fini")) {
						cpt2++;
					}
				}
				resultat_sol_com = verif_possible(indexSai);
				cpt1++;
				Routines.debug("sol cpt1 = " + cpt1);
			}
		}
		
		return resultat_sol_com;
	}

	/*
	 * vérification des possibles seul dans la case à ce numéro
	 */

	static String verif_seul(int index) {

		int i, j, k;
		int c = 0;
		String resultat_verif_seul = "fini";
		int counter;
		
		final int nbrecase = Sudoku.NbreCase;

		for (i = 0; i < nbrecase; i++) {

			for (j = 0; j < nbrecase; j++) {

				counter = 0;

				for (k = 0; k < nbrecase; k++) {

					if (Sudoku.ValeurCase[i][j][k].equals("P")) {

						counter++;
						c = k;
					}

				}

				// Exactly one "P" in the cell means its value is forced; c holds that value's
				// index from the scan.
				if (counter == 1) {

					boolean modif = Routines.modifTableau(i, j, c, "C", "normal");
					 
					// During new-grid generation only the working board changes. Otherwise the
					// samurai slot is set too and its result replaces modif, so the debug line
					// below reports the slot update.
					if (!Sudoku.typejeu.equals("newgrille")) {
						
						modif = Routines.modifTableauSamurai(index,i, j, c, "C", "normal");
						Sudoku.majSamurai = true;
					
						if (modif)
							Routines.MajCase(index,i,j);
					}
					if (!modif)
						Routines.debug("verif Pb modifTableau" + i + j + c);
					
					resultat_verif_seul = "pas fini";
										
				}

			}

		}
		return resultat_verif_seul;

	}
	
	/*
	 * vérification des possibles uniques dans le voisinage de la case
	 */
	static String verif_possible(int index) {

		int i, j, k;
		int w = 0, x = 0;
		int p = 0, q = 0;
		String resultat_verif_possible = "fini";
		int counter;
		final int nbrecase = Sudoku.NbreCase;

		for (k = 0; k < nbrecase; k++) {
			
			// Block height and width are recomputed from Sudoku.jeu for each value k rather than
			// read from the Sudoku fields.
			final int nbreligneencase = Routines.CalCases(Sudoku.jeu,"NbreLigneEnCase");
			final int nbrecolonneencase = Routines.CalCases(Sudoku.jeu,"NbreColonneEnCase");
			
			for (i = 0; i < nbrecase; i++) {
				
				for (j = 0; j < nbrecase; j++) {
					
					// coin haut gauche du bloc contenant la case
					int debutligne = i - (i % nbreligneencase);
					// With 3-row blocks, i = 5 gives 5 - 5 % 3 = 3. The origin is recomputed for
					// every cell, so each block is scanned once per cell it contains.
					int debutcolonne = j - (j % nbrecolonneencase);
					counter = 0;
										
					for (w = debutligne; w < (debutligne + (nbreligneencase)); w++) {
						
						for (x = debutcolonne; x < (debutcolonne + (nbrecolonneencase)); x++) {

							
							if (Sudoku.ValeurCase[w][x][k].equals("P")) {

								counter++;

								p = w;
								q = x;

							}

						}
					}
					if (counter == 1) {
						boolean modif = Routines.modifTableau(p, q, k, "C", "normal");

						if (!Sudoku.typejeu.equals("newgrille")) {
					 
							modif = Routines.modifTableauSamurai(index,p, q, k, "C", "normal");
							Sudoku.majSamurai = true;
					
							if (modif)
								Routines.MajCase(index,p,q);
						}
					
						if (!modif)
							Routines.debug("verif_possible1 Pb modifTableau" + p + q + k);

						resultat_verif_possible = "pas fini";
										
					}

				}
			}

		}

// verif sur les colonnes	
	for (k = 0; k < nbrecase; k++)
		
		for (j = 0; j < nbrecase; j++) {
			
		// Column pass: if value k is possible in only one row p of column j, it is set there.
		counter = 0;
			
			for (i = 0; i < nbrecase; i++) {
				
				if (Sudoku.ValeurCase[i][j][k].equals("P")) {

					counter++;
					p = i;
				}
				
			}
			
		if (counter == 1) {
			
			Routines.modifTableau(p, j, k, "C", "normal");
			
			if (!Sudoku.typejeu.equals("newgrille")) {
				boolean modifSamurai = Routines.modifTableauSamurai(index, p, j, k, "C", "normal");				

				Sudoku.majSamurai = true;
				
				if (modifSamurai)
					Routines.MajCase(index,p,j);
				}
			
			resultat_verif_possible = "pas fini";
		}
		
	}
		   
		
// verif sur les lignes	
	for (k = 0; k < nbrecase; k++)
	
	for (i = 0; i < nbrecase; i++) {
			
		// The row pass mirrors the column pass, with q the only column in row i that holds k as
		// possible.
		counter = 0;
			
			for (j = 0; j < nbrecase; j++) {
				
				if (Sudoku.ValeurCase[i][j][k].equals("P")) {

					counter++;
					q = j;
				}
				
			}
			
		if (counter == 1) {
			
			if (!Routines.modifTableau(i, q, k, "C", "normal")) 
				Routines.debug("verif_possible3 Pb modifTableau" + i + q + k);
			
			if (!Sudoku.typejeu.equals("newgrille")) {
				if (Routines.modifTableauSamurai(index, i, q, k, "C", "normal"))
					Routines.MajCase(index,i,q);
				Sudoku.majSamurai = true;
			}
			
		resultat_verif_possible = "pas fini";
			
		}
		
	}
	
		return resultat_verif_possible;
	} // fin verif_possible

/* fin de la classe Solution */
}
