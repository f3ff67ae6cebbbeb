/*
 * Copies each slot's stored solution back over its working grid, for slots 0 to indexsamurai,
 * whatever type is passed.
 */
package zenveLin.Game;

public class Restauration {

	static String fichier = "dernierjeu.txt";
	static int NbreCase = 16;


	public static void restaure(String type) {

		// The board size is read from Sudoku on every call.
		NbreCase = Sudoku.NbreCase; 
			
			
			Routines.debug("Restauration jeu = " + Sudoku.jeu);
		
			for (int index = 0; index<=Sudoku.indexsamurai;index++) {
			    for (int i = 0; i<NbreCase;i++) {
				    for (int j = 0; j<NbreCase;j++) {
				    	for (int k = 0; k<NbreCase;k++) {
				    		Sudoku.ValeurCaseSamurai[index][i][j][k] = Sudoku.ValeurCaseSolutionSamurai[index][i][j][k];
				    	}
				    }					
			    }
			}
			
						
		 	}
		
	}
