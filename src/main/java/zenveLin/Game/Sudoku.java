/*
 * Main menu activity where the player picks a grid type, a play mode and a symbol set, then
 * launches the game. Each click handled in onClick stores its choice in a static string (jeu,
 * typejeu, dessin), hides the other buttons of its group, and for grid types works out cell sizes
 * from the screen. Once all three strings are non-empty, Demarrage is started. The last-game
 * button instead calls lecturefichier, which refills the same static fields and the samurai arrays
 * from dernierjeu.txt, and opens Appelgrille when the read succeeds.
 */
package zenveLin.Game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class Sudoku extends Activity implements View.OnClickListener {

	/**
	 * The four-dimensional arrays below are sized from this value once, when the class loads;
	 * lecturefichier may later change it, but the arrays stay 16 wide.
	 */
	static int NbreCase = 16;
	static int NbreColonneEnCase = 4;				
	static int NbreLigneEnCase = 4;
	
	static boolean debug=false;
	
	static String langage;
	
	/**
	 * Every dimension is 16, so any grid from 4 up to 16 cells wide fits without reallocation.
	 */
	static String[][][] ValeurCase = new String[NbreCase][NbreCase][NbreCase]; 		// ValeurCase[][][0] la valeur (1,2,3,....*) et les autres 
	
	static String[][][] ValeurCaseSolution= new String[NbreCase][NbreCase][NbreCase];	// ValeurCaseSolution[][][0] la valeur (1,2,3,....*) et les autres
	
	/**
	 * The leading index runs over five sub-grids; lecturefichier fills all five, in full, from the
	 * saved file.
	 */
	static String[][][][] ValeurCaseSamurai= new String[5][NbreCase][NbreCase][NbreCase]; 		// ValeurCase[][][0] la valeur (1,2,3,....*) et les autres 
	
	static String[][][][] ValeurCaseSolutionSamurai= new String[5][NbreCase][NbreCase][NbreCase];	// ValeurCaseSolution[][][0] la valeur (1,2,3,....*) et les autres
	
	static String jeu="";	// choix type de grille "enfant", "simpliste", "ardu", "normal", "difficile", "tresdifficile","maxisudoku","samurai"
	static String difficulte="facile"; //niveau de difficulte de la grille creee
	static String typejeu="";	// choix creation grille, resoudre grille, nouvelle grille
	static String dessin="";
	public static String trait="Normal";
	
	LinearLayout L1;
	
	public static  Date DateEtHeure=new Date();
	public static long hh=DateEtHeure.getTime();
	
	//variable utilise pour arret jeu	
	public static  boolean fini=false;
	public static  boolean aide=false;
	public static String VerifAide="";
	public static String CBouton="";
	public static int indexsamurai=0;
	public static boolean majSamurai=false;
	public static int[][] indexzone=new int [21][21];
	public static  int[] Choix=new int[6];
	public static  int[][]casemaj =new int[405][3];
	public static  int wcpt=2; //index de la prochaine case auto maj
	static String fichier = "dernierjeu.txt";
	static int dimcases=70; //dimension de la case pour execution du jeu
	static int dimcaseschoix=70; //dimension de la case pour la selection
	
	
	ImageButton enfant,simpliste,ardu,normal,difficile,tresdifficile,maxisudoku,samurai,dernierjeu,creation,resoudre,newgrille,chiffres,lettres,animaux,couleurs;
	Button annul;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.main );
		enfant=(ImageButton)findViewById(R.id.ImageButton02);
		enfant.setOnClickListener(this);	
		simpliste=(ImageButton)findViewById(R.id.ImageButton03);
		simpliste.setOnClickListener(this);
		ardu=(ImageButton)findViewById(R.id.ImageButton04);
		ardu.setOnClickListener(this);
		normal=(ImageButton)findViewById(R.id.ImageButton05);
		normal.setOnClickListener(this);
		difficile=(ImageButton)findViewById(R.id.ImageButton06);
		difficile.setOnClickListener(this);
		tresdifficile=(ImageButton)findViewById(R.id.ImageButton07);
		tresdifficile.setOnClickListener(this);
		maxisudoku=(ImageButton)findViewById(R.id.ImageButton08);
		maxisudoku.setOnClickListener(this);
		samurai=(ImageButton)findViewById(R.id.ImageButton09);
		samurai.setOnClickListener(this);
		Routines.debug("version android = " + Build.VERSION.SDK_INT);
		 DisplayMetrics metrics=new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 int largeurecran=metrics.widthPixels;
		 // The samurai button is shown only on screens wider than 450 pixels; the cancel branch of
		 // onClick repeats this test.
		 if (largeurecran>450) {samurai.setVisibility(View.VISIBLE);}
		 else samurai.setVisibility(View.GONE);
		 	 
		dernierjeu=(ImageButton)findViewById(R.id.ImageButton18);
		dernierjeu.setOnClickListener(this);
		creation=(ImageButton)findViewById(R.id.ImageButton10);
		creation.setOnClickListener(this);
		resoudre=(ImageButton)findViewById(R.id.ImageButton11);
		resoudre.setOnClickListener(this);
		newgrille=(ImageButton)findViewById(R.id.ImageButton12);
		newgrille.setOnClickListener(this);
		chiffres=(ImageButton)findViewById(R.id.ImageButton13);
		chiffres.setOnClickListener(this);
		lettres=(ImageButton)findViewById(R.id.ImageButton14);
		lettres.setOnClickListener(this);
		animaux=(ImageButton)findViewById(R.id.ImageButton15);
		animaux.setOnClickListener(this);
		couleurs=(ImageButton)findViewById(R.id.ImageButton16);
		couleurs.setOnClickListener(this);
		annul=(Button)findViewById(R.id.Button17);
		annul.setOnClickListener(this);
        
    }
    
    //nombre de cases sur une ligne
    int nbcaseshor=0;
    @Override
	public void onClick(View v) 	{
		// Grid-type group: any of these hides all eight grid buttons, then shows only the chosen
		// one again.
		if (v.getId() == R.id.ImageButton02 ||v.getId() == R.id.ImageButton03 || v.getId() == R.id.ImageButton04 ||v.getId() == R.id.ImageButton05 || v.getId() == R.id.ImageButton06  || v.getId() == R.id.ImageButton07||v.getId() == R.id.ImageButton08 ||v.getId() == R.id.ImageButton09 ||v.getId() == R.id.ImageButton18){
			enfant.setVisibility(View.INVISIBLE);
			simpliste.setVisibility(View.INVISIBLE);
			ardu.setVisibility(View.INVISIBLE);
			normal.setVisibility(View.INVISIBLE);
			difficile.setVisibility(View.INVISIBLE);
			tresdifficile.setVisibility(View.INVISIBLE);
			maxisudoku.setVisibility(View.INVISIBLE);
			samurai.setVisibility(View.INVISIBLE);
			if (v.getId() == R.id.ImageButton02){jeu="enfant";enfant.setVisibility(View.VISIBLE);nbcaseshor=4;}
			else if (v.getId() == R.id.ImageButton03){jeu="simpliste";simpliste.setVisibility(View.VISIBLE);nbcaseshor=6;}
			else if (v.getId() == R.id.ImageButton04){jeu="ardu";ardu.setVisibility(View.VISIBLE);nbcaseshor=8;}
			else if (v.getId() == R.id.ImageButton05){jeu="normal";normal.setVisibility(View.VISIBLE);nbcaseshor=9;}
			else if (v.getId() == R.id.ImageButton06){jeu="difficile";difficile.setVisibility(View.VISIBLE);nbcaseshor=10;}
			else if (v.getId() == R.id.ImageButton07){jeu="tresdifficile";tresdifficile.setVisibility(View.VISIBLE);creation.setVisibility(View.INVISIBLE);nbcaseshor=12;}
			else if (v.getId() == R.id.ImageButton08){jeu="maxisudoku";maxisudoku.setVisibility(View.VISIBLE);creation.setVisibility(View.INVISIBLE);nbcaseshor=16;}
			else if (v.getId() == R.id.ImageButton09){jeu="samurai";indexsamurai=4; samurai.setVisibility(View.VISIBLE);nbcaseshor=21;}
			else if (v.getId() == R.id.ImageButton18){String retour=lecturefichier();
			Routines.debug("dernier jeu retour = " + retour);
			fini=false;
			if (retour.equals("OK")){Intent i=new Intent(this,Appelgrille.class);startActivity(i);return;} 
			}
			
			//aucune grille choisie : pas de dimension a calculer
			if (nbcaseshor==0) return;
			
			//calcul de la dimension des cases
			DisplayMetrics metrics=new DisplayMetrics();
			 getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int hauteurecran=metrics.heightPixels;
			 int largeurecran=metrics.widthPixels;
			 int mincote=largeurecran;
					 
			 // The shorter screen side bounds the selection cells.
			 if (hauteurecran<=largeurecran){mincote=hauteurecran;}
			 Routines.debug("largeur \u00e9cran = " + largeurecran + " hauteur \u00e9cran = " + hauteurecran);
			  
			//on commmence avec les cases choix
			 //calcul pour un nombre de cases X dimcases (minimum 50)	 
			 dimcaseschoix=(mincote-((nbcaseshor/4)*5)-(nbcaseshor*5)-(20))/nbcaseshor;
			 if (dimcaseschoix<=50) dimcaseschoix=50;
			 //puis les cases grilles, sur la moitie du plus grand cote
			
			 if (hauteurecran<=largeurecran) largeurecran=largeurecran/2;
			 else hauteurecran=hauteurecran/2;
			 mincote=largeurecran;
			 if (hauteurecran<=largeurecran){mincote=hauteurecran;}
			 dimcases=(mincote-((nbcaseshor/4)*5)-(nbcaseshor*5)-(20))/nbcaseshor;
			 // Floor of 50 px. Example: samurai, 21 cells on a 720-wide screen, gives (720 - 25 -
			 // 105 - 20) / 21 = 27, raised to 50.
			 if (dimcases<=50) dimcases=50;
			 Routines.debug("dimcaseschoix = " + dimcaseschoix + "dimcases = " + dimcases);
		}
		
		
		// Mode group: creation, solve, or new grid.
		if (v.getId() == R.id.ImageButton10 ||v.getId() == R.id.ImageButton11 || v.getId() == R.id.ImageButton12){
			creation.setVisibility(View.INVISIBLE);
			resoudre.setVisibility(View.INVISIBLE);
			newgrille.setVisibility(View.INVISIBLE);
			if (v.getId() == R.id.ImageButton10){typejeu="creation";creation.setVisibility(View.VISIBLE);tresdifficile.setVisibility(View.INVISIBLE);maxisudoku.setVisibility(View.INVISIBLE);}
			else if (v.getId() == R.id.ImageButton11){typejeu="resoudre";resoudre.setVisibility(View.VISIBLE);}
			else if (v.getId() == R.id.ImageButton12){typejeu="newgrille";newgrille.setVisibility(View.VISIBLE);}
		}
		
		

		
		// Symbol-set group.
		if (v.getId() == R.id.ImageButton13 ||v.getId() == R.id.ImageButton14 || v.getId() == R.id.ImageButton15 || v.getId() == R.id.ImageButton16){
			chiffres.setVisibility(View.INVISIBLE);
			lettres.setVisibility(View.INVISIBLE);
			animaux.setVisibility(View.INVISIBLE);
			couleurs.setVisibility(View.INVISIBLE);
			if (v.getId() == R.id.ImageButton13){dessin="chiffres";chiffres.setVisibility(View.VISIBLE);}
			else if (v.getId() == R.id.ImageButton14){dessin="lettres";lettres.setVisibility(View.VISIBLE);}
			else if (v.getId() == R.id.ImageButton15){dessin="animaux";animaux.setVisibility(View.VISIBLE);}
			else if (v.getId() == R.id.ImageButton16){dessin="couleurs";couleurs.setVisibility(View.VISIBLE);}
		}
		
		
		// Cancel clears the three choices and shows every button again; nbcaseshor, indexsamurai
		// and the computed sizes keep their values.
		if (v.getId() == R.id.Button17){
			jeu="";typejeu="";dessin="";
			enfant.setVisibility(View.VISIBLE); 
			simpliste.setVisibility(View.VISIBLE);
			ardu.setVisibility(View.VISIBLE);
			normal.setVisibility(View.VISIBLE);
			difficile.setVisibility(View.VISIBLE);
			tresdifficile.setVisibility(View.VISIBLE);
			maxisudoku.setVisibility(View.VISIBLE);
			samurai.setVisibility(getResources().getDisplayMetrics().widthPixels>450 ? View.VISIBLE : View.GONE);
			creation.setVisibility(View.VISIBLE);
			resoudre.setVisibility(View.VISIBLE);
			newgrille.setVisibility(View.VISIBLE);
			chiffres.setVisibility(View.VISIBLE);
			lettres.setVisibility(View.VISIBLE);
			animaux.setVisibility(View.VISIBLE);
			couleurs.setVisibility(View.VISIBLE);
			dernierjeu.setVisibility(View.VISIBLE);
		}
		
		// Checked after every click, so the three groups can be chosen in any order; the last
		// missing choice triggers the launch.
		if (!jeu.equals("") && !typejeu.equals("") && !dessin.equals("")){
			Intent i=new Intent(this,Demarrage.class);
			startActivity(i);
        }
        }
		
   public String lecturefichier() {
		Routines.debug("Debut ChargeFichier\n");
		// A missing file raises FileNotFoundException here, which lands in the catch;
		// try-with-resources closes the stream on every path.
		try (InputStream InFichierEntree = openFileInput("dernierjeu.txt")) {
			
			Routines.debug("lecturefichier open OK");
			if (InFichierEntree!= null) {
				  InputStreamReader inputStreamReader = new InputStreamReader(InFichierEntree);
				  BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				  String lu="";
				  int i=0;
				  int m=0;
				  // Lines past index 10 are read and ignored; a file with fewer lines still
				  // returns "OK", leaving the remaining fields unchanged.
				  while ( (lu= bufferedReader.readLine()) != null) {
					  if (i==0)	 jeu=lu;
					  if (i==1)	 typejeu=lu;
					  if (i==2)	 dessin=lu;
					  if (i==3)	 indexsamurai=Integer.parseInt(lu);
					  // Only the stored size changes here; the arrays were already allocated at
					  // 16.
					  if (i==4)	 NbreCase=Integer.parseInt(lu);
					  if (i==5)	 NbreColonneEnCase=Integer.parseInt(lu);
					  if (i==6)	 NbreLigneEnCase=Integer.parseInt(lu);
					  if (i==7)	 dimcases=Integer.parseInt(lu);
					  if (i==8)	 dimcaseschoix=Integer.parseInt(lu);
					  // One character per cell, 5 x 16 x 16 x 16 = 20480 characters, with the last
					  // index varying fastest. Character m maps to ((i1*16 + i2)*16 + i3)*16 + i4,
					  // so cell [1][0][0][0] comes from character 4096.
					  if (i==9) {
						  char[] chars = lu.toCharArray();
						  m=0;
						  for (int i1=0; i1<5; i1++)
						    	for (int i2=0; i2<16; i2++)
						    		for (int i3=0; i3<16; i3++)
						    			for (int i4=0; i4<16; i4++) {
						    				// A line shorter than 20480 characters throws
						    				// ArrayIndexOutOfBoundsException at this index, caught
						    				// below; extra characters are ignored.
						    				ValeurCaseSamurai[i1][i2][i3][i4]=Character.toString(chars[m]);
						    				m++;
						    			}	
						  }
					  if (i==10) {
						  char[] chars = lu.toCharArray();
						  m=0;
						  for (int i1=0; i1<5; i1++)
						    	for (int i2=0; i2<16; i2++)
						    		for (int i3=0; i3<16; i3++)
						    			for (int i4=0; i4<16; i4++) {
						    				ValeurCaseSolutionSamurai[i1][i2][i3][i4]=Character.toString(chars[m]);
						    				m++;
						    			}
						  
					  }
					  // Counts every line read, blank or not, so each field depends on its exact
					  // line position.
					  i++;
				  }
				  
				  // Signals success to onClick, which then starts Appelgrille.
				  return "OK";
				 }
			else return "vide";
			
		} catch (Throwable t) {
			Routines.debug("lecturefichier " + t);
			return "Pb lecture fichier";
			}
	}
    
}
