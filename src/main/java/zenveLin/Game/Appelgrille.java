/*
 * Runs the sudoku play screen: it picks a layout from Sudoku.jeu, draws each cell button from the
 * per-digit markers in Sudoku.ValeurCaseSamurai, and handles taps, saving, restoring the solution
 * and printing. Game state lives in static fields of Sudoku, which this activity reads and writes
 * directly and shares with Routines, Solution, Sauvegarde and Restauration. A tap on a cell opens
 * a picker. A tap on a picker entry goes through maj, which changes the markers according to
 * Sudoku.trait ("Normal" play, "resoudre" entry of a puzzle to solve, "creation" of a grid), then
 * redraws that cell and the cells listed in Sudoku.casemaj. Affichzonebasse rebuilds the bottom
 * zone (timer, progress, result, help text and buttons). Several actions start the activity again
 * with a fresh Intent, so that onCreate redraws the whole grid from the shared state.
 */
package zenveLin.Game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * One listener serves every button on the screen plus the help checkbox. onClick treats any id for
 * which Routines.Choix or Routines.Choixcl answers "KO" as a grid cell, and any other id as a
 * picker entry.
 */
public class Appelgrille extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code sent with the storage permission request and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_STORAGE=0;
    static int Choix[] = new int[6];
		/**
		 * Cell buttons indexed by grid, row and column. Five grids cover the samurai layout
		 * (indexsamurai 4), and 16 is the largest side the arrays allow. Only grids
		 * 0..indexsamurai and the first NbreCase rows and columns get filled.
		 */
		Button [][][]button = new Button[5][16][16];
		/**
		 * Picker entries used for "couleurs" and "animaux"; they are looked up and sized each time
		 * the picker opens.
		 */
		ImageButton [] choix = new ImageButton[16];
		/**
		 * Text picker entries used for "chiffres" and "lettres", prepared the same way as choix.
		 */
		Button [] choixbcl = new Button[16];
		/**
		 * Grid, row and column of the last tapped cell; they stay 99 until a cell is tapped and
		 * are what maj receives when a picker entry is chosen.
		 */
		int iclick=99, jclick=99, indexclick=99;
		/**
		 * Cell painted yellow when the picker opened, kept apart from the click fields so that
		 * closing the picker whitens exactly that cell.
		 */
		int ijaune=99, jjaune=99, indexjaune=99;
		/**
		 * Text size; Affichcase overwrites it for every cell, and the picker reuses whatever value
		 * the last drawn cell left.
		 */
		float tsize=60;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			int index;
	     super.onCreate(savedInstanceState);
	     Routines.debug("Debut Appelgrille");
	     Routines.debug("Debut Appelgrille nbrecase "+Sudoku.NbreCase);
	     tsize= 60;
	     // Reset before the layout switch: only samurai raises it to 4, so every other game draws
	     // and saves grid 0 alone.
	     Sudoku.indexsamurai = 0;
	     switch (Sudoku.jeu) {
	     case "simpliste":
	    	 setContentView(R.layout.simpliste);
	    	 break;
	     case "enfant":
	    	 setContentView(R.layout.enfant);
	    	 break;
	     case "normal":
	    	 setContentView(R.layout.normal);
	    	 break;
	     case "ardu":
	    	 setContentView(R.layout.ardu);
	    	 break;
	     case "tresdifficile":
	    	 setContentView(R.layout.tresdifficile);
	    	 break;
	     case "difficile":
	    	 setContentView(R.layout.difficile);
	    	 break;
	     case "maxisudoku":
	    	 setContentView(R.layout.maxisudoku);
             break;
	     case "samurai":
	    	 setContentView(R.layout.samurai);
	    	 // Five grids, 0 to 4, make up the samurai layout.
	    	 Sudoku.indexsamurai = 4;
	    	 break;
	     default:
	    	 setContentView(R.layout.appelgrille);
	     }
	     // The bottom zone reads only the shared state, so it can be drawn before the cells.
	     Affichzonebasse();
	     // The cells that the last fill recorded belong to the grid that was shown before, which
	     // may be of another size: this screen starts with none.
	     Sudoku.casemaj[0][0] = 999;
	     // Affichage des cases
		for (index=0;index<=Sudoku.indexsamurai;index++) {
		   // For NbreCase 9 this draws 81 buttons per grid, or 405 across the five samurai grids.
		   for (int i=0;i<Sudoku.NbreCase;i++){
		     for (int j=0;j<Sudoku.NbreCase;j++) {
			   Affichcase(index,i,j);
		   	}
		   }
		}
	 }
		/**
		 * Rebuilds one cell button from its NbreCase markers: "S" is a sure digit, "C" a digit to
		 * confirm, "P" a possible digit. The drawing then depends on which marker was found, on
		 * Sudoku.trait and on Sudoku.dessin. Empty or possible cells stay clickable so the picker
		 * can be opened on them.
		 */
		private void Affichcase(int index,int i,int j) {
			String indic = "";
			String ldigit = "";
			String vldigit = "";
			String cdigit = "";
			// indic takes the marker of the highest digit that has one, not a priority order.
			// Example with NbreCase 9 and "S" at k=2, "P" at k=5: vldigit "3", ldigit "6", indic
			// "P".
			for (int k=0;k<Sudoku.NbreCase;k++) {
			     switch (Sudoku.ValeurCaseSamurai[index][i][j][k]) {
			     case "S":     // Chiffre certain
			    	 vldigit = "" + (k+1);
			    	 indic = "S";
			    	 break;
                    case "C":     // Chiffre à confirmer
			    	 cdigit = "" + (k+1);
			    	 indic = "C";
			    	 break;
			     case "P":     // Chiffre possible
			    	 ldigit = ldigit + (k+1); 
                     indic = "P";
                     break;
				default:
			      break;
			     }
			}
			// Samurai cells need the grid index to find their view id; other games map row and
			// column alone.
			if (Sudoku.jeu.equals("samurai")) {
				int identif = Routines.CorrCaseBSamurai(index,i,j);
		     button[index][i][j] = (Button) findViewById(identif);
			} else {
				int identif = Routines.CorrCaseB(i, j);
				Routines.debug("Appelgrille 101" + i + j + " "  + identif + " indic = " + indic + " trait = " + Sudoku.trait);
		     button[index][i][j] = (Button) findViewById(identif);
			}
			// Clearing the minimum sizes lets the cells be exactly dimcases square, even below the
			// button style's default minimum.
			button[index][i][j].setMinimumWidth(0);
			button[index][i][j].setMinimumHeight(0);
			button[index][i][j].setWidth(Sudoku.dimcases);
			button[index][i][j].setHeight(Sudoku.dimcases);
			if (Sudoku.jeu.equals("samurai")) {
				 tsize = 25;
			} else {
				 // Integer arithmetic: dimcases 80 gives (80-10)/3 = 23, and dimcases 70 gives 20.
				 tsize = (Sudoku.dimcases - 10) / 3;
			}
			Routines.debug("Affichcase dimcase = " + Sudoku.dimcases + " tsize = " + tsize );
			 // Affichage

			if (indic.equals("")) {
				 // case vide les choix possibles
				button[index][i][j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				 button[index][i][j].setTextSize(tsize);
				 button[index][i][j].setOnClickListener(this);
				 button[index][i][j].setVisibility(View.VISIBLE);
				 button[index][i][j].setTextColor(Color.GRAY);
				 button[index][i][j].setText("?");
				 button[index][i][j].setBackgroundColor(Color.WHITE);
			} else if (indic.equals("P")) {
		 // Possible-digit cells look like empty ones in these three modes; in any other mode the
		 // button is removed from the layout.
		 if (Sudoku.trait.equals("creation") || Sudoku.trait.equals("resoudre") || Sudoku.trait.equals("Normal")) {
					button[index][i][j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					button[index][i][j].setTextSize(tsize);
					button[index][i][j].setOnClickListener(this);
					button[index][i][j].setVisibility(View.VISIBLE);
					button[index][i][j].setText("?");
					button[index][i][j].setBackgroundColor(Color.WHITE);
		 } else {
			  button[index][i][j].setVisibility(View.GONE);
		 }
			} else if (indic.equals("S")) {
				   // Calculimage with "direct" turns the 1-based digit into the code to display
				   // for the current drawing style.
				   String identi = Routines.Calculimage(vldigit,"direct");
				// Chiffre certain Mode Normal
					if (Sudoku.dessin.equals("animaux")) {
						 // Affichage du dessin
						button[index][i][j].setVisibility(View.VISIBLE);
						// In "animaux" the code is a 1-based image number, so "3" selects
						// Routines.image[2].
						button[index][i][j].setBackgroundResource(Routines.image[Integer.parseInt(identi) - 1]);
					} else if (Sudoku.dessin.equals("couleurs")) {
						// Affichage de la couleur
						button[index][i][j].setText(" ");
						// In "couleurs" the code holds three 3-digit fields at characters 1-3, 5-7
						// and 9-11, read as red, green and blue.
						String c1 = identi.substring(1, 4);
						String c2 = identi.substring(5, 8);
						String c3 = identi.substring(9, 12);
						int rouge = Integer.parseInt(c1);
						int vert = Integer.parseInt(c2);
						int bleu = Integer.parseInt(c3);
						button[index][i][j].setVisibility(View.VISIBLE);
						button[index][i][j].setBackgroundColor(Color.rgb(rouge,vert,bleu));  //color
					}else {                    	  
		            button[index][i][j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					 button[index][i][j].setTextSize(tsize);
					 button[index][i][j].setText(identi);
					button[index][i][j].setVisibility(View.VISIBLE);
		            button[index][i][j].setBackgroundColor(Color.rgb(255, 33, 99));
		            button[index][i][j].setVisibility(View.VISIBLE);
               }
			} else {           // Mode résoudre
			      	// A to-confirm digit is drawn in these modes; in "resoudre" the cell instead
			      	// becomes a blank entry box, and only for digits or letters.
			      	if (Sudoku.trait.equals("solution") || Sudoku.trait.equals("Normal")
					|| Sudoku.trait.equals("creation")) {
				      	String identi = Routines.Calculimage(cdigit, "direct");
						if (Sudoku.dessin.equals("animaux")) {
							// Affichage du dessin
							button[index][i][j].setVisibility(View.VISIBLE);
							button[index][i][j].setBackgroundResource(Routines.image[Integer.parseInt(identi) - 1]);
						} else if (Sudoku.dessin.equals("couleurs")) {
							// Affichage de la couleur
							button[index][i][j].setText(" ");
							String c1 = identi.substring(1, 4);
							String c2 = identi.substring(5, 8);
							String c3 = identi.substring(9, 12);
							int rouge = Integer.parseInt(c1);
							int vert = Integer.parseInt(c2);
							int bleu = Integer.parseInt(c3);
							button[index][i][j].setBackgroundColor(Color.rgb(rouge,vert,bleu));  //color
							button[index][i][j].setVisibility(View.VISIBLE);
						} else {

				      	button[index][i][j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						 button[index][i][j].setTextSize(tsize);
						button[index][i][j].setText(identi);
					    button[index][i][j].setVisibility(View.VISIBLE);
						button[index][i][j].setBackgroundColor(Color.rgb(27, 255, 255));
						button[index][i][j].setTextColor(Color.BLACK);
                            button[index][i][j].setVisibility(View.VISIBLE);
						}
			        } else {
			      	   // Saisie du jeu
			      	if (Sudoku.dessin.equals("chiffres") || Sudoku.dessin.equals("lettres")) {
			        	   button[index][i][j].setOnClickListener(this);
			        	      button[index][i][j].setVisibility(View.VISIBLE);
			        	      button[index][i][j].setText(" ");
			        	    button[index][i][j].setBackgroundColor(Color.WHITE);
			          }
		      }
					
		   }
	      }
		/**
		 * Applies a choice of 0-based digit k to cell (i, j) of grid index. It updates the markers
		 * by mode: in "Normal" it either records the pick or builds a help message; in "resoudre"
		 * it enters a given digit; in "creation" it hands over to calculCreGrille. It ends by
		 * redrawing the bottom zone.
		 */
		public void maj(int index, int i, int j, int k) {
			Routines.debug("maj index =" + index + " i = " + i + " j=" + j + " k=" + k + " aide=" + Sudoku.aide+ " solution="+ Sudoku.ValeurCaseSolutionSamurai[index][i][j][k]+" trait="+Sudoku.trait);
			int m;
			// Cleared on every call so that AffichResultatAide shows only the message produced by
			// this pick.
			Sudoku.VerifAide = "";
			if (Sudoku.trait.equals("Normal")) {
				// The pick is recorded when the solution holds a "C" or "P" for this digit, or
				// when help is off; with help on, a digit that the solution marks otherwise is
				// refused with a message.
				if (Sudoku.ValeurCaseSolutionSamurai[index][i][j][k].equals("C") || Sudoku.ValeurCaseSolutionSamurai[index][i][j][k].equals("P") || Sudoku.aide == false ) {
				Routines.debug("maj1 index="+ index + " i = " + i + " j="+ j  + " k=" + k + " aide=" + Sudoku.aide+ " solution="+ Sudoku.ValeurCaseSolutionSamurai[index][i][j][k]+ " trait="+Sudoku.trait);
					 // A cell holds at most one "C", so any earlier to-confirm digit is blanked
					 // before k is set.
					 for (m = 0; m < Sudoku.NbreCase; m++) {
                          if (Sudoku.ValeurCaseSamurai[index][i][j][m].equals("C")) {
                              Sudoku.ValeurCaseSamurai[index][i][j][m] = " ";
                          }
					 }
					 Sudoku.ValeurCaseSamurai[index][i][j][k] = "C";
					 // A shared samurai cell is one view, resolved to grid 0: the pick also lands in
					 // the corner grid that holds the same view.
					 if (index == 0 && Sudoku.jeu.equals("samurai")) {
						 int vue = Routines.CorrCaseBSamurai(0, i, j);
						 // Views are listed 81 per grid, row-major over 9x9, so m=170 stands for
						 // grid 2 (170/81), row 0 (8/9) and column 8 (170%9). The recursive call
						 // has index greater than 0 and does not recurse again.
						 for (m = 81; m < Routines.BIdSamurai.length; m++)
							 if (Routines.BIdSamurai[m] == vue) maj(m / 81, m % 81 / 9, m % 9, k);
					 }
					// Marks the player's pick; Sudoku.fini is recomputed right after, so the
					// bottom zone sees the new state.
					button[index][i][j].setBackgroundColor(Color.rgb(0, 0, 255));
					Sudoku.fini = Routines.finiSamurai();
				 } else {
			       if (Sudoku.aide) {
			        	 m = 0;
	                    while ((m < Sudoku.NbreCase) && !Sudoku.ValeurCaseSolutionSamurai[index][i][j][m].equals("C")) m += 1;
				          Routines.debug("Saisie1 " + m + " " + Sudoku.ValeurCaseSolutionSamurai[index][i][j][k]);
				          m += 1;
	                    // A message is built when the right digit is known, or when the solution
	                    // has a blank marker for the chosen digit. A help pick with neither leaves
	                    // VerifAide empty.
	                    if ((m <= Sudoku.NbreCase) || (Sudoku.ValeurCaseSolutionSamurai[index][i][j][k].equals(" "))) {
				            if (m <= Sudoku.NbreCase) {
				              Sudoku.VerifAide = getString(R.string.Mauvaix_choix_la_bonne_valeur_est_) + Routines.Calculimage("" + m,"direct");
				            } else {
				        	    Sudoku.VerifAide = getString(R.string.Mauvais_choix);
				            }
					          // The cell's text is cleared so the refused digit does not stay on
					          // screen.
					          button[index][i][j].setText("");
				          }
				        }
			 }
		} else if (Sudoku.trait.equals("resoudre")) {
		// Saisie pour détermination du sudoku à résoudre
				 boolean ok = Routines.modifTableauSamurai(index,i, j, k, "S", "normal");
				 int g, r, c, d;
				 // Diagnostic pass only: it logs each marker where the cell or the solution is not
				 // "P", and changes nothing.
				 for (g = 0; g <= Sudoku.indexsamurai; g++) {
					 for (r = 0; r < Sudoku.NbreCase; r++) {
						 for (c = 0; c < Sudoku.NbreCase; c++) {
							 for (d = 0; d < Sudoku.NbreCase; d++) {
								 if (!Sudoku.ValeurCaseSamurai[g][r][c][d].equals("P") || !Sudoku.ValeurCaseSolutionSamurai[g][r][c][d].equals("P")) {
									 Routines.debug("finModifTableauSamurai index = " + g + " i = " + r + " j = " + c + " k = " + d + " valeur = " + Sudoku.ValeurCaseSamurai[g][r][c][d] + " solution = " + Sudoku.ValeurCaseSolutionSamurai[g][r][c][d]);
								 }
							 }
						 }
					 }
				 }
			      if (!ok) {
			        	Routines.debug("Combinaison pas possible");
					button[index][i][j].setText("");
			          } else {             
					 // Routines.CalculSamurai runs only after an accepted entry; a refused one
					 // leaves the tables as modifTableauSamurai left them.
					 Routines.CalculSamurai();
				 }
					 Sudoku.fini = Routines.finiSamurai();

               // Once the entered puzzle is complete, play switches to "Normal" and both the
               // solution and the new grid are saved.
               if (Sudoku.fini) {                	  
            	  Sudoku.trait = "Normal";
            	  Sauvegarde.save("solution");
        	      Sauvegarde.save("nouvelle Grille");
			     }
		}
				// A separate check, so a grid in "creation" mode goes on to calculCreGrille after
				// the block above.
				if (Sudoku.trait.equals("creation")) {
					calculCreGrille(index,i, j, k);
		}
			 Affichzonebasse();
	      }
	      
	/**
	 * Elapsed time since Sudoku.hh (milliseconds): 3725 s gives 1 h, (3725-3600)/60 = 2 mn and
	 * 3725-120-3600 = 5 s.
	 */
	public String AffichTemps() {
	Date date1  = new Date();
	long tps = date1.getTime();
    int tmpsec= (int)((tps-Sudoku.hh)/1000);
    int tmpsech=tmpsec/3600;
    int tmpsecm=(tmpsec-tmpsech*3600)/60;
    int tmpsecs=tmpsec-tmpsecm*60-tmpsech*3600;
    return String.valueOf(tmpsech) + getString(R.string._h_) + String.valueOf(tmpsecm) + getString(R.string._mn_) + String.valueOf(tmpsecs) + getString(R.string._s);       
}
	/**
	 * Affichzonebasse compares the finished message by text, so it must stay the only one
	 * returning Bravo_c_est_terminé.
	 */
	public String AffichResultat() {
		if (Sudoku.fini == false) {
			if (Sudoku.trait.equals("creation")) {
				return ( getString(R.string.Entrer_nouvelle_case));
			} else {
				return ( getString(R.string.Tout_n_est_pas_fini));
			}
		} else {
	        return ( getString(R.string.Bravo_c_est_terminé));
        }
	}
	/**
	 * Rebuilds the lower panel from the shared state after the screen opens and after every maj:
	 * progress, timer, result, help checkbox and the action buttons.
	 */
	public void Affichzonebasse() { 
		// Suivant évolution dans résolution ou création
		LinearLayout l1 = (LinearLayout)findViewById(R.id.pourcent);
		if (Sudoku.trait.equals("Normal")) {
			Affichpourcent();
		} else {
			// Progress is only meaningful while playing, so it is hidden while a grid is entered
			// or created.
			l1.setVisibility(View.GONE);
		}
		 String k;
		 TextView tv;
		    tv = (TextView)findViewById(R.id.affichage_aide);
		    tv.setVisibility(View.INVISIBLE);
		    k = AffichTemps();
		    tv = (TextView)findViewById(R.id.temps);
		    tv.setText(k);
		    CheckBox cb = (CheckBox)findViewById(R.id.aide);
		    if (Sudoku.aide) {
		    	cb.setChecked(true);
		    }
		    // The listener is attached after setChecked, so restoring the box does not fire
		    // onCheckedChanged.
		    cb.setOnCheckedChangeListener(this);
		    k = AffichResultat();
		    tv = (TextView)findViewById(R.id.trouve);
		    tv.setText(k);
		    tv = (TextView)findViewById(R.id.saisir_chiffres);
		    // Only the finished message hides the entry prompt; it stays invisible although its
		    // text is still set below.
		    if (k.equals(getString(R.string.Bravo_c_est_terminé))) {
		    	tv.setVisibility(View.INVISIBLE);
		    }
			     // boutons Fin, solution, saisir chiffres suivant les besoins
		    if (Sudoku.dessin.equals("chiffres")) {
		    	tv.setText(getString(R.string.Choisir_chiffres));
		    } else if (Sudoku.dessin.equals("lettres")) {
		    	tv.setText(getString(R.string.Choisir_lettres));
			} else if (Sudoku.dessin.equals("couleurs")) {
				tv.setText(getString(R.string.Choisir_couleurs));
            } else {
		    	tv.setText( getString(R.string.Choisir_animaux));
		    }
		    // When a puzzle to solve is being entered, the end button keeps its layout text, which
		    // onClick compares with FIN_SAISIE; otherwise it becomes "new game".
		    if (( Sudoku.trait.equals("resoudre") && Sudoku.typejeu.equals("resoudre"))) {
		    	Button b = (Button)findViewById(R.id.Buttonfin);
		    	b.setVisibility(View.VISIBLE);
		        b.setOnClickListener(this);
		    } else {
		    	Button b = (Button)findViewById(R.id.Buttonfin);
		    	b.setVisibility(View.VISIBLE);
		    	b.setText(getString(R.string.Nouveau_jeu_));
		        b.setOnClickListener(this);
		    }
		 // The solution button and the help message are shown only while the grid is not finished.
		 if (Sudoku.fini == false) {
		     Button b = (Button)findViewById(R.id.solution);
		     b.setVisibility(View.VISIBLE);
		     b.setOnClickListener(this);
			AffichResultatAide();
   }
    // The save button is shown in every state.
    Button b = (Button)findViewById(R.id.sauvegarde);
    b.setVisibility(View.VISIBLE);
    b.setOnClickListener(this);
	}
	
		/**
		 * Shows the message maj left in Sudoku.VerifAide. For digits or letters it shows the text
		 * alone. For pictures or colours the text is split into a label and an image code, and the
		 * code is drawn on the help image button.
		 */
		private void AffichResultatAide() { 
			// Suivant évolution dans résolution ou création
			String identi = "";
			TextView tv;
			tv = (TextView)findViewById(R.id.affichage_aide);
			ImageButton imageb = (ImageButton)findViewById(R.id.imageaide);
			// An empty message means the last pick needed no help, so the label is just cleared.
			if (Sudoku.VerifAide.equals("")) {
				tv.setText("");
		   } else {
			tv.setVisibility(View.VISIBLE);
			if (Sudoku.dessin.equals("chiffres") || (Sudoku.dessin.equals("lettres")) ) {
				 tv.setText(Sudoku.VerifAide);
			} else {
				imageb.setVisibility(View.VISIBLE);
				// Splits at the first ':'. The part before it is the label and the rest is the
				// image code; with no ':', identi stays empty.
				for (int i = 0; i< Sudoku.VerifAide.length(); i++) {
				if (Sudoku.VerifAide.charAt(i) == ':') {
					String c3 = Sudoku.VerifAide.substring(0, i);
					tv.setText(c3);
					Routines.debug("label = " + c3);
					identi = Sudoku.VerifAide.substring(i+1);
					break;
				}
			}
		     Routines.debug("AffichResultatAide image = " + identi);
			if (Sudoku.dessin.equals("animaux")) {
				// Same 1-based image numbering as Affichcase.
				imageb.setBackgroundResource(Routines.image[Integer.parseInt(identi) - 1]);
			} else if (Sudoku.dessin.equals("couleurs")) {
				       // Affichage de la couleur
				String c1 = identi.substring(1, 4);
				String c2 = identi.substring(5, 8);
				String c3 = identi.substring(9, 12);
				int rouge = Integer.parseInt(c1);
				int vert = Integer.parseInt(c2);
				int bleu = Integer.parseInt(c3);
				imageb.setBackgroundColor(Color.rgb(rouge,vert,bleu));  //color
			}
		   }
		 }
		}
			
		// Affichage du pourcentage de remplissage du jeu
		public void Affichpourcent() { 
			// The bar and its label both show Routines.pourcentfini; the bar's maximum comes from
			// the layout.
			ProgressBar ProgressBar01 = (ProgressBar) findViewById(R.id.progressBar);
			LinearLayout l1 = (LinearLayout)findViewById(R.id.pourcent);
			int percent;
			TextView tv = (TextView)findViewById(R.id.tpourcent);
			l1.setVisibility(View.VISIBLE);
			percent = Routines.pourcentfini();
			Routines.debug("pourcent = " + percent);
			ProgressBar01.setProgress(percent);
			tv.setText(String.valueOf(percent));
		}
		
		@Override
		public void onClick(View v) {
               // Dispatches by view id: end or new game, show solution and save each have a fixed
               // id, and any other id is a grid cell or a picker entry.
               if (v.getId() == R.id.Buttonfin) {
				 Button button = (Button) findViewById(v.getId());
				 CharSequence but = button.getText();
				 // The same button ends puzzle entry or starts a new game, told apart only by its
				 // current text.
				 if (but.equals(getString(R.string.FIN_SAISIE))) {
					 // Rendre les case modifiables si sudoku entré au clavier
					 int i,j;
					 Routines.debug("Fin Saisie");
					 Sudoku.trait = "Normal";
					 // Calcul des possibilités
					 i = 0;
					 j = 0;
                      String isol = "pas fini";
					 // At most 10 outer passes. Each pass retries Solution.verif_seul while it
					 // answers "pas fini", then runs verif_possible, whose answer decides whether
					 // another pass follows.
					 while (isol.equals("pas fini") && i < 10) {
                          while (isol.equals("pas fini") && j < 10) {
                              isol = Solution.verif_seul(0);
                              if (isol.equals("pas fini")) j += 1;
                          }
                          isol = Solution.verif_possible(0);
                          i += 1;
                      }
					 // Both snapshots are saved before relaunching, so the new screen and a later
					 // "solution" restore see the entered grid.
					 Sauvegarde.save("solution");
	            	 Sauvegarde.save("nouvelle Grille");
				 Intent intentjouer = new Intent(this, Appelgrille.class);
				 startActivity(intentjouer);
				 } else {
					// Clears the chosen game and puts dimcases back to 70 before the chooser
					// screen opens.
					Sudoku.jeu = ""; 
					Sudoku.typejeu = "";
					Sudoku.dessin = "";
				        Sudoku.fini = false;
					Sudoku.indexsamurai = 0;
					Sudoku.dimcases = 70;
					Intent intentjouer = new Intent(this, Sudoku.class);
			        startActivity(intentjouer);
				 }
			} else if (v.getId() == R.id.solution) {
				// The saved solution replaces the grid and the game counts as finished; the
				// relaunch redraws everything from it.
				Restauration.restaure("solution");
				Sudoku.fini = true;
				Intent intentjouer = new Intent(this, Appelgrille.class);
				startActivity(intentjouer);
				finish();
			} else if (v.getId() == R.id.sauvegarde) {
				// The returned status is not used here; on failure ecriturefichier already shows a
				// toast.
				ecriturefichier();
				Intent intentjouer = new Intent(this, Appelgrille.class);
				startActivity(intentjouer);
				finish();
			} else {
			   String ichoixi = "";
		      // Picture and colour pickers use different view ids from the text picker, so the
		      // lookup depends on the drawing style.
		      if (Sudoku.dessin.equals("couleurs") || (Sudoku.dessin.equals("animaux"))) {
				   ichoixi = Routines.Choix(v.getId(), "direct");
		      } else {
		        	ichoixi = Routines.Choixcl(v.getId(), "direct");
		      }
			   // "KO" means the id is not a picker entry, so it is a grid cell.
			   if (ichoixi.equals("KO")) {
				// Clic sur les cases à remplir
				   if (Sudoku.jeu.equals("samurai")) {
					   // Samurai ids carry the grid index as well; other games always use grid 0.
					   iclick = Routines.CaseCorrBSamurai(v.getId(),"ligne");
					   jclick = Routines.CaseCorrBSamurai(v.getId(),"colonne");
					   indexclick = Routines.CaseCorrBSamurai(v.getId(), "index");
				   } else {
		    		 iclick = Routines.CaseCorrB(v.getId(), "ligne");
		    		 jclick = Routines.CaseCorrB(v.getId(), "colonne");
					   indexclick = 0;
			      }
			   Routines.debug("Saisie10 " + ichoixi + " identif" + v.getId()+" iclick ="+iclick+" jclick ="+jclick);
		   LinearLayout l1 = (LinearLayout)findViewById(R.id.choix);
		   LinearLayout l2 = (LinearLayout)findViewById(R.id.choixcl);
		      int visibility1 = l1.getVisibility();
		      int visibility2 = l2.getVisibility();
		      // Tapping a cell toggles the picker. If it is open, it closes and the cell highlighted
		      // when it opened goes back to white; otherwise the cell turns yellow and the picker opens.
		      if ((visibility1 == View.VISIBLE) || (visibility2 == View.VISIBLE)) { 
		      	// Whitens the cell recorded when the picker opened, which may differ from the one
		      	// just tapped.
		      	button[indexjaune][ijaune][jjaune].setBackgroundColor(Color.WHITE);
		          l1.setVisibility(View.INVISIBLE);
		          l2.setVisibility(View.GONE);
		        } else {
		        	button[indexclick][iclick][jclick].setBackgroundColor(Color.YELLOW);
		        	indexjaune = indexclick; ijaune = iclick; jjaune = jclick;
		          // Sets up NbreCase entries, each showing its 1-based digit in the current
		          // drawing style.
		          for (int i = 0;i < Sudoku.NbreCase;i++) {
		            if ((Sudoku.dessin.equals("couleurs")) || (Sudoku.dessin.equals("animaux"))) {
					      int identif = Routines.choixId[i];
					      choix[i] = (ImageButton) findViewById(identif);
					      choix[i].setOnClickListener(this);
					      choix[i].setMinimumWidth(Sudoku.dimcaseschoix);
					      choix[i].setMinimumHeight(Sudoku.dimcaseschoix);
					      choix[i].setMaxHeight(Sudoku.dimcaseschoix);
					      choix[i].setMaxWidth(Sudoku.dimcaseschoix);
		            } else {
		            	int identif = Routines.choixIdcl[i];
		            	choixbcl[i] = (Button) findViewById(identif);
		            	choixbcl[i].setOnClickListener(this);
		              choixbcl[i].setMinimumWidth(0);
		              choixbcl[i].setMinimumHeight(0);
		              choixbcl[i].setWidth(Sudoku.dimcaseschoix);
						  if (Sudoku.jeu.equals("samurai")) {
							   // Samurai picker buttons get a taller extra height (130 rather than
							   // 30).
							   choixbcl[i].setHeight(Sudoku.dimcaseschoix + 130);
					} else {
						   choixbcl[i].setHeight(Sudoku.dimcaseschoix + 30);
				}
                         choixbcl[i].setTextSize(tsize);
						}
						if (Sudoku.dessin.equals("couleurs")) {
				           // Affichage de la couleur
				          String ch = "" + (i+1);
					      String identi = Routines.Calculimage(ch,"direct");
						 Routines.debug("click v.getId "+ v.getId()+"image "+identi);
					     String c1 = identi.substring(1, 4);
					     String c2 = identi.substring(5, 8);
					     String c3 = identi.substring(9, 12);
					     int rouge = Integer.parseInt(c1);
					     int vert = Integer.parseInt(c2);
					     int bleu = Integer.parseInt(c3);
					      choix[i].setBackgroundColor(Color.rgb(rouge,vert,bleu));  //color
		            } else if (Sudoku.dessin.equals("animaux")) {
				          // Affichage du dessin
					      choix[i].setBackgroundResource(Routines.image[i]);
						} else {
				          String ch = "" + (i+1);
					      String identi = Routines.Calculimage(ch,"direct");
						   choixbcl[i].setText(identi);
		                      }
		                  }
		                  // Any earlier help message is hidden while the picker is open.
		                  TextView tv = (TextView)findViewById(R.id.affichage_aide);
		                  tv.setVisibility(View.GONE);
		                  ImageButton imageb = (ImageButton)findViewById(R.id.imageaide);
		                  imageb.setVisibility(View.GONE);
		                  // Only one picker row is shown: images for pictures and colours, text
		                  // for digits and letters.
		                  if ((Sudoku.dessin.equals("couleurs")) || (Sudoku.dessin.equals("animaux"))) {
		                	  l1.setVisibility(View.VISIBLE);
		                    l2.setVisibility(View.GONE);
		                  } else {
		                	  l1.setVisibility(View.GONE);
		                       l2.setVisibility(View.VISIBLE);
		                   }
		             }
			   } else {
			// Remplissage d'une case quelquesoit le mode saisie choix ou clavier
						LinearLayout l1 = (LinearLayout)findViewById(R.id.choix);
						LinearLayout l2 = (LinearLayout)findViewById(R.id.choixcl);
				           l1.setVisibility(View.GONE);
				           l2.setVisibility(View.GONE);
							if (Sudoku.dessin.equals("chiffres") || (Sudoku.dessin.equals("lettres"))) {
								ichoixi = Routines.Choixcl(v.getId(), "direct");
							}
			           // "inverse" maps the entry back to its 1-based digit, so "3" becomes k = 2.
			           String schoix = Routines.Calculimage(ichoixi,"inverse");
					int ichoix = Integer.parseInt(schoix); 
				    ichoix = ichoix -1;
					Routines.debug("Application choix"+ indexclick +iclick+ " "+ jclick + " "+ichoix);
				    // Every row gets the 999 sentinel, so the redraw list below holds only cells
				    // recorded during this choice.
				    for (int i=0;i<Sudoku.casemaj.length;i++) {
				    	for (int j=0;j<Sudoku.casemaj[i].length;j++) {
				    		Sudoku.casemaj[i][j] = 999;
				    	}
				    }
				    // maj changes the markers first, then the chosen cell is redrawn, then
				    // CalculSamurai runs.
				    maj(indexclick,iclick, jclick, ichoix);
				    Affichcase(indexclick,iclick, jclick);
				    Routines.CalculSamurai();
				    int i = 0;
				    Routines.debug("Debut vidage casemaj");
				    // Debug dump of the cells recorded in casemaj, stopping at the first 999 row.
				    while ((i<Sudoku.casemaj.length) && (Sudoku.casemaj[i][0] != 999)) {
				    	Routines.debug("casemaj index = "+ Sudoku.casemaj[i][0] + " i = "+ Sudoku.casemaj[i][1] + " j = "+Sudoku.casemaj[i][2]);
				    	i+=1;
				    }
				 }
				 
				   // Redraws the recorded cells on both branches. After a cell tap the list is the
				   // one left by the last choice, or empty on a fresh screen.
				   int i = 0;
				    while ((i<Sudoku.casemaj.length) && (Sudoku.casemaj[i][0] != 999)) {
				    	Affichcase(Sudoku.casemaj[i][0],Sudoku.casemaj[i][1], Sudoku.casemaj[i][2]);
				    	i+=1;
				    }
		        Routines.debug("Saisie11 " + ichoixi + " identif" + v.getId() + " index = " +indexclick+ " iclick =" + iclick + " jclick =" + jclick);
		    	}

		}
	     /**
	      * Prints the grid view R.id.lgrille through Print.print, which answers "OK" or an error
	      * text, and reports the result in a toast.
	      */
	     private void editionprint() {
				Routines.debug("Début editionprint");

	    	    View view = getWindow().findViewById(R.id.lgrille);
			    int pos;
			    Context context = getApplicationContext();
			    String s = "";
			    DisplayMetrics mymetrics = new DisplayMetrics();
		 	  WindowManager wm = getWindowManager();
		 	     Display mydisplay = wm.getDefaultDisplay();
		 	     mydisplay.getMetrics( mymetrics );
		 	     pos = mymetrics.widthPixels;
		 	     int posp = pos  - 60;
		 	     Routines.convertPixelToDp(posp,context);
		 	     pos = mymetrics.heightPixels;
		 	   posp = pos  - 60;
		 	    Routines.convertPixelToDp(posp,context);
		 	  // On success the toast names Print.file; otherwise it shows the text Print.print
		 	  // returned.
		 	  s = Print.print(view);
		 	if (s.equals("OK")) {
		 			   Toast.makeText(Appelgrille.this, getString(R.string.editionfaite)+  Print.file, Toast.LENGTH_LONG).show();
		             } else {
		           	   Toast.makeText(Appelgrille.this, getString(R.string.editionko)+  " " + s, Toast.LENGTH_LONG).show();
		            }
		        }
			
    /**
     * Called in "creation" mode. It places digit k as a given in cell (i, j), runs the solver
     * until the grid is full or the solver stops answering "pas fini", and records the pick in
     * Sudoku.Choix. Once the grid is full it saves the grid and reopens the screen in play mode.
     */
    public void calculCreGrille(int index,int i,int j,int k) {
    	// Calcul si création de grille
    	    // controle que la grille a une solution
			Routines.modifTableauSamurai(index,i,j,k,"S","normal"); 
			boolean trouve = false;
			String iret = "pas fini";
			// Recherche de solution
        while ((!trouve) && (iret.equals("pas fini"))) {
            iret = Solution.sol(index, "Cherche");
            trouve = Routines.finiSamurai();
        }
			 // Sudoku.Choix keeps the last two picks, newest first: after (1,2,3), a pick (4,5,6)
			 // gives [4,5,6,1,2,3].
			 Sudoku.Choix[5] = Sudoku.Choix[2];
		    Sudoku.Choix[4] = Sudoku.Choix[1];
		    Sudoku.Choix[3] = Sudoku.Choix[0];
		    Sudoku.Choix[2] = k;
		    Sudoku.Choix[1] = j;
		    Sudoku.Choix[0] = i;
        if (trouve) {
			     Sudoku.trait = "Normal";
				   // On harder levels the newest pick becomes "C" rather than a given;
				   // "tresdifficile" also does this to the previous pick, in the current grid
				   // index.
				   if ((Sudoku.difficulte.equals("difficile")) || (Sudoku.difficulte.equals("tresdifficile"))) {
					   Sudoku.ValeurCaseSamurai[index][Sudoku.Choix[0]][Sudoku.Choix[1]][Sudoku.Choix[2]] = "C";
				   }
			     if (Sudoku.difficulte.equals("tresdifficile")) {
				   Sudoku.ValeurCaseSamurai[index][Sudoku.Choix[3]][Sudoku.Choix[4]][Sudoku.Choix[5]] = "C";
				 }
			   // Both snapshots are stored so the restarted screen, and a later "solution"
			   // restore, work on the finished grid.
			   Sauvegarde.save("solution");
			   Sauvegarde.save("nouvelle Grille");
				Intent intentjouer = new Intent(this, Appelgrille.class);
				startActivity(intentjouer);
	}
		 }
      /**
       * Saves the current game to "dernierjeu.txt" and returns "OK" or "KO". The file holds one
       * setting per line, then one line with all the grid markers, then one line with all the
       * solution markers.
       */
      public String ecriturefichier() {
    	    Routines.debug("Debut ecriture fichier");
          String s1 = "OK";
            try (OutputStreamWriter out = 
	           		     new OutputStreamWriter(openFileOutput("dernierjeu.txt", 0))) {
	                out.write(Sudoku.jeu + '\n');
	                out.write(Sudoku.typejeu + '\n');
	                out.write(Sudoku.dessin + '\n');
	   				out.write(Sudoku.indexsamurai + "\n");
	                out.write(Sudoku.NbreCase + "\n");
	                out.write(Sudoku.NbreColonneEnCase + "\n");
	                out.write(Sudoku.NbreLigneEnCase + "\n");
	                out.write(Sudoku.dimcases + "\n");
	                out.write(Sudoku.dimcaseschoix + "\n");
	              Routines.debug("ecriturefichier1");
                StringBuffer builder = new StringBuffer();
				  // Always the full 5x16x16x16 = 20480 entries in grid, row, column, digit order,
				  // whatever NbreCase is, with no separators.
				  for (int g = 0; g < 5; g++) {
					  for (int r = 0; r < 16; r++) {
						  for (int c = 0; c < 16; c++) {
							  for (int d = 0; d < 16; d++) {
								  builder.append(Sudoku.ValeurCaseSamurai[g][r][c][d]);
							  }
						  }
					  }
				  }
                builder.append('\n');
                out.write(builder.toString());
                builder = new StringBuffer();
				  for (int g = 0; g < 5; g++) {
					  for (int r = 0; r < 16; r++) {
						  for (int c = 0; c < 16; c++) {
							  for (int d = 0; d < 16; d++) {
								  builder.append(Sudoku.ValeurCaseSolutionSamurai[g][r][c][d]);
							  }
						  }
					  }
				  }
					builder.append('\n');
				  out.write(builder.toString());
	  	} catch (Throwable t) {
	  		Toast.makeText(this, "Pb sauvegarde: dernierjeu.txt ",
	  			Toast.LENGTH_LONG).show();
	     	   s1 = "KO";
	     	// Sudoku.wcpt is raised only for "maxisudoku" save failures.
	     	if (Sudoku.jeu.equals("maxisudoku")) {
	     		Sudoku.wcpt += 1;
	     	}
	     	Routines.debug("Pb sauvegarde: dernierjeu.txt" + t);
	     }
			return (s1);
	   }
       /**
        * Keeps Sudoku.aide in step with the checkbox; maj reads it on the next pick.
        */
       @Override
		public void onCheckedChanged(CompoundButton buttonView,
             boolean isChecked) {
    	   Routines.debug("Aide " + isChecked );
          if (isChecked) {
           Sudoku.aide = true;
          } else {
           Sudoku.aide = false;
          }
		}
       @Override
		public boolean onCreateOptionsMenu(Menu menu) {
				// The menu comes from R.menu.menu; menuprint is the only item handled below.
				MenuInflater myInflater = new MenuInflater(getApplication());
				myInflater.inflate(R.menu.menu, menu);
			return super.onCreateOptionsMenu(menu);
			}

       /**
        * Returning true keeps the menu shown, with no changes before each display.
        */
       @Override
			public boolean onPrepareOptionsMenu(Menu menu) {

					return true;
			}


			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				int itemId = item.getItemId();
				if (itemId == R.id.menuprint) {
				     // Printing writes to the Download folder: without the permission, ask for it,
				     // and onRequestPermissionsResult prints once it is granted.
				     if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) editionprint();
				     else requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
				 }

				return true;
			}

 	   @Override
	    public void onRequestPermissionsResult(int requestCode,
	                                          String[] permissions,
	                                          int[] grantResults) {
			   Routines.debug("Début onRequestPermissionsResult");

			if (requestCode == REQUEST_STORAGE) {
				Routines.debug("requestCode == REQUEST_STORAGE");
				// Prints only when the single requested permission came back granted; a refusal is
				// just logged.
				if (grantResults.length == 1
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					editionprint();
	        } else {
					Routines.debug("Permission refusée");
	            			// Permission request was denied.
	        }
	    }
}
}
