/*
 * Entry screen that prepares the shared Sudoku state for the mode in Sudoku.typejeu, then hands
 * off to another screen. For a new grid it sizes the board from Sudoku.jeu and shows the level
 * buttons. A click then either generates samurai grids here or opens Nouvellegrille. Creation goes
 * through the same level choice and then opens Appelgrille, while solving skips the choice and
 * opens Appelgrille directly. Every path reads and writes static fields of Sudoku and Routines, so
 * the board sizes must be set from Sudoku.jeu before any slot is initialised or copied.
 */
package zenveLin.Game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Date;

public class Demarrage extends Activity  implements View.OnClickListener {

	/**
	 * Level-choice panel, kept invisible until Choix shows it, so the solve path started from
	 * onCreate never displays it.
	 */
	LinearLayout L2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.demarrage);

		L2 = (LinearLayout) findViewById(R.id.Layout02);
		L2.setVisibility(View.INVISIBLE);

		// Any typejeu other than the two values checked here, including "resoudre", falls through
		// to the solve setup.
		if (Sudoku.typejeu.equals("newgrille")) {
			initNewGrille();
		}
		else if (Sudoku.typejeu.equals("creation")) {
			initCreation();
		}
		else
		{
			initResoudre();
		}
	}

	void initResoudre() {

		// initialisation du jeu dans les mémoires

		String str = Sudoku.jeu;

		Routines.debug("Jeu = " + str);

		// Sizes come first because the slot copies below and every later loop are bounded by
		// NbreCase.
		Sudoku.NbreCase = Routines.CalCases(str, "NbreCase");
		Sudoku.NbreLigneEnCase = Routines.CalCases(str, "NbreLigneEnCase");
		Sudoku.NbreColonneEnCase = Routines.CalCases(str, "NbreColonneEnCase");
		
		Routines.initValeurCase();
		
		// Slots 0 to indexsamurai inclusive each receive a cell-by-cell copy of ValeurCase taken
		// after initValeurCase, so all slots start from the same board.
		for (int index = 0; index<=Sudoku.indexsamurai;index++) {
		  Routines.initValeurCaseSamurai(index);
			for (int i =0;i<Sudoku.NbreCase ; i++) {
				for (int j =0; j<Sudoku.NbreCase;j++) {
					for (int k =0 ; k<Sudoku.NbreCase;k++) {
						Sudoku.ValeurCaseSamurai[index][i][j][k] = Sudoku.ValeurCase[i][j][k];
					}
				}
			  }			
		}
		
		Choixresoudre();
		
	}
	
	void initCreation() {

		// initialisation du jeu dans les mémoires

		String str = Sudoku.jeu;

		Sudoku.NbreCase = Routines.CalCases(str, "NbreCase");
		Sudoku.NbreLigneEnCase = Routines.CalCases(str, "NbreLigneEnCase");
		Sudoku.NbreColonneEnCase = Routines.CalCases(str, "NbreColonneEnCase");
		
		// Marks creation mode before the shared new-grid setup, which then ends in the level
		// choice.
		Sudoku.trait = "creation";
		
		initNewGrille();
		
	}


	void Choix() {

		// on rend l'ecran niveau de jeu visible

		L2.setVisibility(View.VISIBLE);

		Button facile = (Button) findViewById(R.id.Button21);
		facile.setOnClickListener(this);
		Button difficile = (Button) findViewById(R.id.Button22);
		difficile.setOnClickListener(this);
		Button tresdifficile = (Button) findViewById(R.id.Button23);
		tresdifficile.setOnClickListener(this);

	}

	void Choixresoudre() {

		// Set just before the checks, so both branches below take their first path: trait becomes
		// "resoudre" and Appelgrille opens with the slots as initResoudre left them.
		Sudoku.difficulte = "newjeu";

		
		if (Sudoku.jeu.equals("samurai")){
			if (Sudoku.difficulte.equals("newjeu")) {
				Sudoku.trait = "resoudre";
				Intent Appelgrille = new Intent(Demarrage.this, Appelgrille.class);    		
				startActivity(Appelgrille);
			} else {
				Restauration.restaure("solution");
				for (int index = 0; index<=Sudoku.indexsamurai;index++) {
					for (int i = 0; i<Sudoku.NbreCase;i++) {
						for (int j = 0; j<Sudoku.NbreCase;j++) {
							for (int k = 0; k<Sudoku.NbreCase;k++) {
								Sudoku.ValeurCaseSolutionSamurai[index][i][j][k] = Sudoku.ValeurCaseSamurai[index][i][j][k];
							}
						}
					}
				}

				Restauration.restaure("save");
				Sudoku.typejeu = "resoudre";
				Sudoku.trait = "Normal";
				Intent Appelgrille = new Intent(Demarrage.this, Appelgrille.class);    		
				startActivity(Appelgrille);					
				}		
		}
		
		else {
			if (Sudoku.difficulte.equals("newjeu")) {
				Sudoku.trait = "resoudre";
				Intent Appelgrille = new Intent(Demarrage.this, Appelgrille.class);    		
				startActivity(Appelgrille);
			} else {
				Restauration.restaure("solution");
				for (int index = 0; index<=Sudoku.indexsamurai;index++) {
					for (int i = 0; i<Sudoku.NbreCase;i++) {
						for (int j = 0; j<Sudoku.NbreCase;j++) {
							for (int k = 0; k<Sudoku.NbreCase;k++) {
								Sudoku.ValeurCaseSolutionSamurai[index][i][j][k] = Sudoku.ValeurCaseSamurai[index][i][j][k];
							}
						}
					}
				}

				Restauration.restaure("save");
				Sudoku.typejeu = "resoudre";
				Sudoku.trait = "Normal";
				Intent Appelgrille = new Intent(Demarrage.this, Appelgrille.class);    		
				startActivity(Appelgrille);		
			
			}
		}
		
	}
	
	/**
	 * A level button records its level, and any other id keeps the previous one. The typejeu read
	 * afterwards picks the next step: generation, solve setup, or opening the grid for creation.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.Button21) {
			Sudoku.difficulte = "facile";
		} else if (v.getId() == R.id.Button22) {
			Sudoku.difficulte = "difficile";
		} else if (v.getId() == R.id.Button23) {
			Sudoku.difficulte = "tresdifficile";
		}

		// on fait une nouvelle grille avec le jeu et la difficulté.

		if (Sudoku.typejeu.equals("newgrille")) {
			
			// The generation start time is kept both as a Date and in milliseconds in Sudoku.hh.
			Sudoku.DateEtHeure = new Date();
			Sudoku.hh = Sudoku.DateEtHeure.getTime();
			
			if (Sudoku.jeu.equals("samurai")) {
				
				Samurai();
				
			}
			else {			
			
			Intent Nouvellegrille = new Intent(Demarrage.this,
					Nouvellegrille.class);
			startActivity(Nouvellegrille);
			}
			
		} else if (Sudoku.typejeu.equals("resoudre")) {
			initResoudre();
		
		
		} else {
			Routines.debug("Fin demarrage --> Creation_Grille");
			CreGrille();

		}

	}

	private void CreGrille() {

		Intent Appelgrille = new Intent(Demarrage.this, Appelgrille.class);
		startActivity(Appelgrille);
	}

	void initNewGrille() {

		// initialisation du jeu dans les mémoires

		String str = Sudoku.jeu;

		Sudoku.NbreCase = Routines.CalCases(str, "NbreCase");
		Sudoku.NbreLigneEnCase = Routines.CalCases(str, "NbreLigneEnCase");
		Sudoku.NbreColonneEnCase = Routines.CalCases(str, "NbreColonneEnCase");

		
		// The copy into slot 0 runs before initValeurCase, so slot 0 holds ValeurCase as it stood
		// before the reset at the end.
		int index = 0;
		Routines.initValeurCaseSamurai(index);		
		for (int i =0;i<Sudoku.NbreCase ; i++) {
			for (int j =0; j<Sudoku.NbreCase;j++) {
				for (int k =0 ; k<Sudoku.NbreCase;k++) {
				    Sudoku.ValeurCaseSamurai[index][i][j][k] =  Sudoku.ValeurCase[i][j][k];
				}
			}
		  }			

		Routines.initValeurCase();
		
		Choix(); // demande le niveau du jeu
		
	}
	
	/**
	 * Generates each samurai grid in turn. The first generation that does not return "OK" ends it,
	 * with nothing saved and no grid screen opened.
	 */
	public void Samurai() {
		String statut="OK";
		// Each slot is generated on the working board by Routines.boucle and then copied out, so
		// its result survives the next slot's generation on the same ValeurCase.
		for (int index = 0; index<=Sudoku.indexsamurai;index++) {
			Routines.initValeurCaseSamurai(index);
			 statut = Routines.boucle(index);
			 if (!statut.equals("OK")) return;
			// Logging only: dumps every filled cell (not null, blank or "P") of every slot,
			// working or solution, without changing any state.
			for (int jsai = 0; jsai<= Sudoku.indexsamurai;jsai++) {
				for (int ii =0;ii<Sudoku.NbreCase ; ii++) {
					for (int jj =0; jj<Sudoku.NbreCase;jj++) {
						for (int kk =0 ; kk<Sudoku.NbreCase;kk++) {
							if (Sudoku.ValeurCaseSamurai[jsai][ii][jj][kk] !=null && !Sudoku.ValeurCaseSamurai[jsai][ii][jj][kk].equals(" ") && !Sudoku.ValeurCaseSamurai[jsai][ii][jj][kk].equals("P") || Sudoku.ValeurCaseSolutionSamurai[jsai][ii][jj][kk] !=null && !Sudoku.ValeurCaseSolutionSamurai[jsai][ii][jj][kk].equals(" ") && !Sudoku.ValeurCaseSolutionSamurai[jsai][ii][jj][kk].equals("P") ) {
							    Routines.debug("Vidage Demarrage1 index = " + jsai + " i = " + ii + " j = " + jj + " k = " + kk + " valeur = " + Sudoku.ValeurCaseSamurai[jsai][ii][jj][kk] + " solution = "  + Sudoku.ValeurCaseSolutionSamurai[jsai][ii][jj][kk] + " iS = " + index);
								}
						}
					}
				  }			
			}
			
		  // The generated board becomes both this slot's working grid and its stored solution.
		  for (int ii =0;ii<Sudoku.NbreCase ; ii++) {
				for (int jj =0; jj<Sudoku.NbreCase;jj++) {
					for (int kk =0 ; kk<Sudoku.NbreCase;kk++) {
					       Sudoku.ValeurCaseSamurai[index][ii][jj][kk] =  Sudoku.ValeurCase[ii][jj][kk];
					       Sudoku.ValeurCaseSolutionSamurai[index][ii][jj][kk] =  Sudoku.ValeurCase[ii][jj][kk];
					}
				}
			  }			

			Routines.debug("Samourai-------------------------->>>>>>>>>> fin " + index);
		}
	
		Routines.debug("fin Samurai1 NbreCase = " + Sudoku.NbreCase + " index = " + Sudoku.indexsamurai);
		Routines.SauvegardeResultat();
		
		Routines.debug("Samurai fin boucle retour = " + statut);
		
		Intent Appelgrille = new Intent(Demarrage.this, Appelgrille.class);    		
		startActivity(Appelgrille);
		
	}
	
}
