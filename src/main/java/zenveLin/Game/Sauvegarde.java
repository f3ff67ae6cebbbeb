/*
 * Updates the samurai slots by type: "solution" copies every working cell into the stored solution
 * and logs each one, "nouvelle Grille" turns set cells "C" back to blank, and other types change
 * nothing.
 */
package zenveLin.Game;

public class Sauvegarde{

	static int NbreCase = 16; 
	
	public static void save(String type) {

		for (int index = 0; index<=Sudoku.indexsamurai;index++) {
			
			for (int i = 0; i < Sudoku.NbreCase; i++) {
				for (int j = 0; j < Sudoku.NbreCase; j++) {
					for (int k = 0; k < Sudoku.NbreCase; k++) {
						
						if (type.equals("solution")) {

										
							Sudoku.ValeurCaseSolutionSamurai[index][i][j][k] = Sudoku.ValeurCaseSamurai[index][i][j][k];
											
							Routines.debug("Vidage sauvegardeSamurai index = " + index + " i = " + i + " j = " + j + " k = " + k + " valeur = " + Sudoku.ValeurCaseSamurai[index][i][j][k] + " solution = "  + Sudoku.ValeurCaseSolutionSamurai[index][i][j][k]);
							
						}

						if (type.equals("nouvelle Grille")) {
							// Cells that are blank or "P" are left as they are.
							if (Sudoku.ValeurCaseSamurai[index][i][j][k].equals("C"))
							Sudoku.ValeurCaseSamurai[index][i][j][k] = " ";
						}

					}

				}
			}
			
		}
		
	}

}
