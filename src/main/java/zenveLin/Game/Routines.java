/*
 * Static helpers for a Sudoku game that stores each grid as a table of strings per cell and
 * candidate, kept in Sudoku's static arrays. In that table "P" marks a candidate that is still
 * possible, " " one that is ruled out, and "S" or "C" one that is placed. boucle builds a new grid
 * by placing random candidates through modifTableau, which also removes that candidate from the
 * cell's row, column and box; it then calls Solution.sol until fini reports every cell filled.
 * Samurai play keeps up to five 9x9 grids in ValeurCaseSamurai. Each grid is loaded into the
 * working ValeurCase with transfertSamurai, edited there and stored back with retourSamurai, while
 * modifTableauSamurai mirrors edits into the 3x3 corner a grid shares with grid 0. The other
 * methods map Android view ids to grid positions and symbols, measure progress and print debug
 * traces.
 */
package zenveLin.Game;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Random;

public class Routines {

	
	/**
	 * Box dimensions held as plain copies; boucle overwrites both from Sudoku, while ModifCase
	 * computes its own values from CalCases.
	 */
	static int NbreColonneEnCase=4;
	static int NbreLigneEnCase=4;

	/**
	 * View ids of the 16x16 board, 256 entries in row-major order, so the cell at row i, column j
	 * sits at position i*16+j (see CorrCaseB and CaseCorrB).
	 */
	static int[] BId = {R.id.B00, R.id.B01, R.id.B02, R.id.B03, R.id.B04, R.id.B05, R.id.B06, R.id.B07, R.id.B08,
			R.id.B09, R.id.B0A, R.id.B0B, R.id.B0C, R.id.B0D, R.id.B0E, R.id.B0F, R.id.B10, R.id.B11, R.id.B12,
			R.id.B13, R.id.B14, R.id.B15, R.id.B16, R.id.B17, R.id.B18, R.id.B19, R.id.B1A, R.id.B1B, R.id.B1C,
			R.id.B1D, R.id.B1E, R.id.B1F, R.id.B20, R.id.B21, R.id.B22, R.id.B23, R.id.B24, R.id.B25, R.id.B26,
			R.id.B27, R.id.B28, R.id.B29, R.id.B2A, R.id.B2B, R.id.B2C, R.id.B2D, R.id.B2E, R.id.B2F, R.id.B30,
			R.id.B31, R.id.B32, R.id.B33, R.id.B34, R.id.B35, R.id.B36, R.id.B37, R.id.B38, R.id.B39, R.id.B3A,
			R.id.B3B, R.id.B3C, R.id.B3D, R.id.B3E, R.id.B3F, R.id.B40, R.id.B41, R.id.B42, R.id.B43, R.id.B44,
			R.id.B45, R.id.B46, R.id.B47, R.id.B48, R.id.B49, R.id.B4A, R.id.B4B, R.id.B4C, R.id.B4D, R.id.B4E,
			R.id.B4F, R.id.B50, R.id.B51, R.id.B52, R.id.B53, R.id.B54, R.id.B55, R.id.B56, R.id.B57, R.id.B58,
			R.id.B59, R.id.B5A, R.id.B5B, R.id.B5C, R.id.B5D, R.id.B5E, R.id.B5F, R.id.B60, R.id.B61, R.id.B62,
			R.id.B63, R.id.B64, R.id.B65, R.id.B66, R.id.B67, R.id.B68, R.id.B69, R.id.B6A, R.id.B6B, R.id.B6C,
			R.id.B6D, R.id.B6E, R.id.B6F, R.id.B70, R.id.B71, R.id.B72, R.id.B73, R.id.B74, R.id.B75, R.id.B76,
			R.id.B77, R.id.B78, R.id.B79, R.id.B7A, R.id.B7B, R.id.B7C, R.id.B7D, R.id.B7E, R.id.B7F, R.id.B80,
			R.id.B81, R.id.B82, R.id.B83, R.id.B84, R.id.B85, R.id.B86, R.id.B87, R.id.B88, R.id.B89, R.id.B8A,
			R.id.B8B, R.id.B8C, R.id.B8D, R.id.B8E, R.id.B8F, R.id.B90, R.id.B91, R.id.B92, R.id.B93, R.id.B94,
			R.id.B95, R.id.B96, R.id.B97, R.id.B98, R.id.B99, R.id.B9A, R.id.B9B, R.id.B9C, R.id.B9D, R.id.B9E,
			R.id.B9F, R.id.BA0, R.id.BA1, R.id.BA2, R.id.BA3, R.id.BA4, R.id.BA5, R.id.BA6, R.id.BA7, R.id.BA8,
			R.id.BA9, R.id.BAA, R.id.BAB, R.id.BAC, R.id.BAD, R.id.BAE, R.id.BAF, R.id.BB0, R.id.BB1, R.id.BB2,
			R.id.BB3, R.id.BB4, R.id.BB5, R.id.BB6, R.id.BB7, R.id.BB8, R.id.BB9, R.id.BBA, R.id.BBB, R.id.BBC,
			R.id.BBD, R.id.BBE, R.id.BBF, R.id.BC0, R.id.BC1, R.id.BC2, R.id.BC3, R.id.BC4, R.id.BC5, R.id.BC6,
			R.id.BC7, R.id.BC8, R.id.BC9, R.id.BCA, R.id.BCB, R.id.BCC, R.id.BCD, R.id.BCE, R.id.BCF, R.id.BD0,
			R.id.BD1, R.id.BD2, R.id.BD3, R.id.BD4, R.id.BD5, R.id.BD6, R.id.BD7, R.id.BD8, R.id.BD9, R.id.BDA,
			R.id.BDB, R.id.BDC, R.id.BDD, R.id.BDE, R.id.BDF, R.id.BE0, R.id.BE1, R.id.BE2, R.id.BE3, R.id.BE4,
			R.id.BE5, R.id.BE6, R.id.BE7, R.id.BE8, R.id.BE9, R.id.BEA, R.id.BEB, R.id.BEC, R.id.BED, R.id.BEE,
			R.id.BEF, R.id.BF0, R.id.BF1, R.id.BF2, R.id.BF3, R.id.BF4, R.id.BF5, R.id.BF6, R.id.BF7, R.id.BF8,
			R.id.BF9, R.id.BFA, R.id.BFB, R.id.BFC, R.id.BFD, R.id.BFE, R.id.BFF};
	/**
	 * View ids of the samurai board as five consecutive 81-entry blocks, one per grid in row-major
	 * order, so grid g, row i, column j sits at g*81+i*9+j. Cells in a shared 3x3 corner carry the
	 * same id in both blocks; for example, position 0 (grid 0, row 0, column 0) and grid 1's row
	 * 6, column 6 at position 141 hold the same id.
	 */
	static int[] BIdSamurai = {R.id.B166, R.id.B167, R.id.B168, R.id.B003, R.id.B004, R.id.B005, R.id.B260, R.id.B261,
			R.id.B262, R.id.B176, R.id.B177, R.id.B178, R.id.B013, R.id.B014, R.id.B015, R.id.B270, R.id.B271,
			R.id.B272, R.id.B186, R.id.B187, R.id.B188, R.id.B023, R.id.B024, R.id.B025, R.id.B280, R.id.B281,
			R.id.B282, R.id.B030, R.id.B031, R.id.B032, R.id.B033, R.id.B034, R.id.B035, R.id.B036, R.id.B037,
			R.id.B038, R.id.B040, R.id.B041, R.id.B042, R.id.B043, R.id.B044, R.id.B045, R.id.B046, R.id.B047,
			R.id.B048, R.id.B050, R.id.B051, R.id.B052, R.id.B053, R.id.B054, R.id.B055, R.id.B056, R.id.B057,
			R.id.B058, R.id.B306, R.id.B307, R.id.B308, R.id.B063, R.id.B064, R.id.B065, R.id.B400, R.id.B401,
			R.id.B402, R.id.B316, R.id.B317, R.id.B318, R.id.B073, R.id.B074, R.id.B075, R.id.B410, R.id.B411,
			R.id.B412, R.id.B326, R.id.B327, R.id.B328, R.id.B083, R.id.B084, R.id.B085, R.id.B420, R.id.B421,
			R.id.B422, R.id.B100, R.id.B101, R.id.B102, R.id.B103, R.id.B104, R.id.B105, R.id.B106, R.id.B107,
			R.id.B108, R.id.B110, R.id.B111, R.id.B112, R.id.B113, R.id.B114, R.id.B115, R.id.B116, R.id.B117,
			R.id.B118, R.id.B120, R.id.B121, R.id.B122, R.id.B123, R.id.B124, R.id.B125, R.id.B126, R.id.B127,
			R.id.B128, R.id.B130, R.id.B131, R.id.B132, R.id.B133, R.id.B134, R.id.B135, R.id.B136, R.id.B137,
			R.id.B138, R.id.B140, R.id.B141, R.id.B142, R.id.B143, R.id.B144, R.id.B145, R.id.B146, R.id.B147,
			R.id.B148, R.id.B150, R.id.B151, R.id.B152, R.id.B153, R.id.B154, R.id.B155, R.id.B156, R.id.B157,
			R.id.B158, R.id.B160, R.id.B161, R.id.B162, R.id.B163, R.id.B164, R.id.B165, R.id.B166, R.id.B167,
			R.id.B168, R.id.B170, R.id.B171, R.id.B172, R.id.B173, R.id.B174, R.id.B175, R.id.B176, R.id.B177,
			R.id.B178, R.id.B180, R.id.B181, R.id.B182, R.id.B183, R.id.B184, R.id.B185, R.id.B186, R.id.B187,
			R.id.B188, R.id.B200, R.id.B201, R.id.B202, R.id.B203, R.id.B204, R.id.B205, R.id.B206, R.id.B207,
			R.id.B208, R.id.B210, R.id.B211, R.id.B212, R.id.B213, R.id.B214, R.id.B215, R.id.B216, R.id.B217,
			R.id.B218, R.id.B220, R.id.B221, R.id.B222, R.id.B223, R.id.B224, R.id.B225, R.id.B226, R.id.B227,
			R.id.B228, R.id.B230, R.id.B231, R.id.B232, R.id.B233, R.id.B234, R.id.B235, R.id.B236, R.id.B237,
			R.id.B238, R.id.B240, R.id.B241, R.id.B242, R.id.B243, R.id.B244, R.id.B245, R.id.B246, R.id.B247,
			R.id.B248, R.id.B250, R.id.B251, R.id.B252, R.id.B253, R.id.B254, R.id.B255, R.id.B256, R.id.B257,
			R.id.B258, R.id.B260, R.id.B261, R.id.B262, R.id.B263, R.id.B264, R.id.B265, R.id.B266, R.id.B267,
			R.id.B268, R.id.B270, R.id.B271, R.id.B272, R.id.B273, R.id.B274, R.id.B275, R.id.B276, R.id.B277,
			R.id.B278, R.id.B280, R.id.B281, R.id.B282, R.id.B283, R.id.B284, R.id.B285, R.id.B286, R.id.B287,
			R.id.B288, R.id.B300, R.id.B301, R.id.B302, R.id.B303, R.id.B304, R.id.B305, R.id.B306, R.id.B307,
			R.id.B308, R.id.B310, R.id.B311, R.id.B312, R.id.B313, R.id.B314, R.id.B315, R.id.B316, R.id.B317,
			R.id.B318, R.id.B320, R.id.B321, R.id.B322, R.id.B323, R.id.B324, R.id.B325, R.id.B326, R.id.B327,
			R.id.B328, R.id.B330, R.id.B331, R.id.B332, R.id.B333, R.id.B334, R.id.B335, R.id.B336, R.id.B337,
			R.id.B338, R.id.B340, R.id.B341, R.id.B342, R.id.B343, R.id.B344, R.id.B345, R.id.B346, R.id.B347,
			R.id.B348, R.id.B350, R.id.B351, R.id.B352, R.id.B353, R.id.B354, R.id.B355, R.id.B356, R.id.B357,
			R.id.B358, R.id.B360, R.id.B361, R.id.B362, R.id.B363, R.id.B364, R.id.B365, R.id.B366, R.id.B367,
			R.id.B368, R.id.B370, R.id.B371, R.id.B372, R.id.B373, R.id.B374, R.id.B375, R.id.B376, R.id.B377,
			R.id.B378, R.id.B380, R.id.B381, R.id.B382, R.id.B383, R.id.B384, R.id.B385, R.id.B386, R.id.B387,
			R.id.B388, R.id.B400, R.id.B401, R.id.B402, R.id.B403, R.id.B404, R.id.B405, R.id.B406, R.id.B407,
			R.id.B408, R.id.B410, R.id.B411, R.id.B412, R.id.B413, R.id.B414, R.id.B415, R.id.B416, R.id.B417,
			R.id.B418, R.id.B420, R.id.B421, R.id.B422, R.id.B423, R.id.B424, R.id.B425, R.id.B426, R.id.B427,
			R.id.B428, R.id.B430, R.id.B431, R.id.B432, R.id.B433, R.id.B434, R.id.B435, R.id.B436, R.id.B437,
			R.id.B438, R.id.B440, R.id.B441, R.id.B442, R.id.B443, R.id.B444, R.id.B445, R.id.B446, R.id.B447,
			R.id.B448, R.id.B450, R.id.B451, R.id.B452, R.id.B453, R.id.B454, R.id.B455, R.id.B456, R.id.B457,
			R.id.B458, R.id.B460, R.id.B461, R.id.B462, R.id.B463, R.id.B464, R.id.B465, R.id.B466, R.id.B467,
			R.id.B468, R.id.B470, R.id.B471, R.id.B472, R.id.B473, R.id.B474, R.id.B475, R.id.B476, R.id.B477,
			R.id.B478, R.id.B480, R.id.B481, R.id.B482, R.id.B483, R.id.B484, R.id.B485, R.id.B486, R.id.B487,
			R.id.B488};
	/**
	 * Sixteen symbol-picker view ids; position j stands for symbol number j+1 when passed to
	 * Calculimage (see Choix).
	 */
	static int[] choixId = {R.id.choix0, R.id.choix1, R.id.choix2, R.id.choix3, R.id.choix4, R.id.choix5, R.id.choix6,
			R.id.choix7, R.id.choix8, R.id.choix9, R.id.choixA, R.id.choixB, R.id.choixC, R.id.choixD, R.id.choixE,
			R.id.choixF};
	/**
	 * A second set of sixteen picker ids, read the same way by Choixcl.
	 */
	static int[] choixIdcl = {R.id.choixcl0, R.id.choixcl1, R.id.choixcl2, R.id.choixcl3, R.id.choixcl4, R.id.choixcl5,
			R.id.choixcl6, R.id.choixcl7, R.id.choixcl8, R.id.choixcl9, R.id.choixclA, R.id.choixclB, R.id.choixclC,
			R.id.choixclD, R.id.choixclE, R.id.choixclF};
	/**
	 * Sixteen drawable ids, p1 to p16 in order.
	 */
	static int[] image = {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5, R.drawable.p6,
			R.drawable.p7, R.drawable.p8, R.drawable.p9, R.drawable.p10, R.drawable.p11, R.drawable.p12, R.drawable.p13,
			R.drawable.p14, R.drawable.p15, R.drawable.p16};

	/**
	 * Resets the full 16x16x16 working table to "every candidate possible" and blanks the solution
	 * table, whatever NbreCase is, so both Sudoku arrays must be at least 16 in every dimension.
	 */
	public static void initValeurCase(){
		int i ;
		int j ;
		int k ;

		for (i=0;i < 16;i++){
			for (j=0;j <16;j++){
				for (k=0;k < 16;k++) {
					Sudoku.ValeurCase[i][j][k]="P";
					Sudoku.ValeurCaseSolution[i][j][k]=" ";
				}
			}
		}					
	}

	/**
	 * Rebuilds one samurai grid in the working table and stores it into both samurai arrays. Index
	 * 0 first wipes all five grids and the working table, and outside samurai play it stops there.
	 * Indices 1 to 4 reset their own area and then copy in the 3x3 corner they share with grid 0,
	 * so grid 0's placements constrain the rebuilt grid. Placed candidates are then eliminated
	 * again, Solution.sol runs once, and the result is saved.
	 */
	public static void initValeurCaseSamurai(int index){

		int i ;
		int j ;
		int k ;

		int imin=0;
		int imax=0;
		int jmin=0;
		int jmax=0;

		debug("Début initValeurCaseSamurai index = "+index);

		// Index 0 clears grids 0 to 4 of both samurai arrays, so those arrays need at least five
		// grids of 16x16x16.
		if (index==0){
			for (i=0;i <= 4;i++){
				for (j=0;j <16;j++){
					for (k=0;k < 16;k++) {
						for (int l=0;l < 16;l++){
							Sudoku.ValeurCaseSamurai[i][j][k][l]="P";
							Sudoku.ValeurCaseSolutionSamurai[i][j][k][l]="P";
						}
					}
				}
			}
			initValeurCase();			
			// For samurai, the row range 0 to 8 covers the whole 9x9 grid in the reset loop below;
			// any other game returns here with only the plain reset done.
			if (Sudoku.jeu.equals("samurai")){

				imin=0;
				imax=8;
				jmin=0;
				jmax=8;

			}
			else {
				return;
			}
		}
		else{

			// Each outer grid excludes the 3x3 corner it shares with grid 0; for index 1 the reset
			// covers rows 0-5 or columns 0-5, so only rows 6-8 by columns 6-8 keep their old
			// content until the copy below.
			if (index==1){
				imin=0;
				imax=5;
				jmin=0;
				jmax=5;
			}
			else if (index==2){
				imin=0;
				imax=5;
				jmin=3;
				jmax=8;
			}
			else if (index==3){
				imin=3;
				imax=8;
				jmin=0;
				jmax=5;
			}
			else if (index==4){
				imin=3;
				imax=8;
				jmin=3;
				jmax=8;
			}
		}

		i=0;
		j=0;
		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){

				// A cell is reset when its row or its column lies inside the range, so the bounds
				// describe an L-shaped area rather than a rectangle.
				if ((i >=imin) && (i <=imax)){

					for (k=0;k < Sudoku.NbreCase;k++) {
						Sudoku.ValeurCase[i][j][k]="P";
						Sudoku.ValeurCaseSolution[i][j][k]=" ";
					}
				}
				else{
					if ((j >=jmin) && (j <=jmax)){
						for (k=0;k < Sudoku.NbreCase;k++) {
							Sudoku.ValeurCase[i][j][k]="P";
							Sudoku.ValeurCaseSolution[i][j][k]=" ";
						}		
					}
				}
			}				
		}

		imin=0;
		imax=0;
		jmin=0;
		jmax=0;

		// position de depart de la zone commune dans la grille centrale
		int ipdeb=0;
		int jpdeb=0;

		// Gives the corner inside this grid (imin..imax, jmin..jmax) and where it starts in grid 0
		// (ipdeb, jpdeb); for index 2, the grid's rows 6-8, columns 0-2 take grid 0's rows 0-2,
		// columns 6-8.
		if (index==1){
			imin=6;
			imax=8;
			jmin=6;
			jmax=8;
		}
		else if (index==2){
			imin=6;
			imax=8;
			jmin=0;
			jmax=2;
			jpdeb=6;
		}
		else if (index==3){
			imin=0;
			imax=2;
			jmin=6;
			jmax=8;
			ipdeb=6;
		}
		else if (index==4){
			imin=0;
			imax=2;
			jmin=0;
			jmax=2;
			ipdeb=6;
			jpdeb=6;
		}

		int ip =0;
		int jp =0;

		ip=ipdeb;
		jp=jpdeb;

		if (index!=0){
			// jp restarts at jpdeb on every row while ip advances once per row, so both corners
			// are walked in the same row-major order.
			for (i=imin;i <= imax;i++){
				jp=jpdeb;
				for (j=jmin;j <= jmax;j++){
					for (k=0;k < Sudoku.NbreCase;k++) {
						Sudoku.ValeurCase[i][j][k]=Sudoku.ValeurCaseSamurai[0][ip][jp][k];
					}
					jp++;
				}
				ip++;
			}						
		}

		i=0;
		j=0;
		// Runs elimination again for every placed candidate ("S" or "C"), including those just
		// copied from grid 0; "initsamurai" makes modifTableau skip its state check, so the value
		// itself is not rewritten.
		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				for (k=0;k < Sudoku.NbreCase;k++) {
					if  (Sudoku.ValeurCase[i][j][k].equals("S")|| Sudoku.ValeurCase[i][j][k].equals("C")){
						modifTableau(i,j,k,Sudoku.ValeurCase[i][j][k],"initsamurai");
					}
				}
			}				
		}


		Solution.sol(0,"Cherche");

		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				for (k=0;k < Sudoku.NbreCase;k++){
					// The working table is stored into both the play copy and the solution copy of
					// this grid, so the two start out identical.
					Sudoku.ValeurCaseSamurai[index][i][j][k]=Sudoku.ValeurCase[i][j][k];
					Sudoku.ValeurCaseSolutionSamurai[index][i][j][k]=Sudoku.ValeurCase[i][j][k];
				}
			}
		}


		// A diagnostic pass only: it logs every candidate in grids 0..indexsamurai that is neither
		// blank nor "P", and changes nothing.
		for (int l=0;l <=Sudoku.indexsamurai;l++){
			for (i=0;i < Sudoku.NbreCase;i++){
				for (j=0;j < Sudoku.NbreCase;j++){
					for (k=0;k < Sudoku.NbreCase;k++) {
						if  (((Sudoku.ValeurCaseSamurai[l][i][j][k]!=null) && (!Sudoku.ValeurCaseSamurai[l][i][j][k].equals(" ")) && (!Sudoku.ValeurCaseSamurai[l][i][j][k].equals("P")))
								|| ((Sudoku.ValeurCaseSolutionSamurai[l][i][j][k]!=null) && (!Sudoku.ValeurCaseSolutionSamurai[l][i][j][k].equals(" ")) && (!Sudoku.ValeurCaseSolutionSamurai[l][i][j][k].equals("P")))){
							debug("Vidage initSamurai1 index = "+l+" i = "+i+" j = "+j+" k = "+k+" valeur = "+Sudoku.ValeurCaseSamurai[l][i][j][k]+" solution = "+Sudoku.ValeurCaseSolutionSamurai[l][i][j][k]+" iS = "+Sudoku.indexsamurai);
						}
					}
				}				
			}
		}


	}

	/**
	 * Returns true as soon as some cell has no candidate other than " " left (null entries are
	 * skipped), which means the grid has reached a contradiction; boucle uses this to restart
	 * generation.
	 */
	public static boolean cherche_case_blanche(){
		int i;
		int j;
		int k;

		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				boolean k1=false;
				for (k=0;k < Sudoku.NbreCase;k++){
					if (Sudoku.ValeurCase[i][j][k] != null) {
						if (!Sudoku.ValeurCase[i][j][k].equals(" ")) {
							k1=true;
						}
					}
				}
				if (k1==false ) {
					return(true);
				}
			}

		}
		return(false) ;
	}

	/**
	 * Returns true only when every cell of the working table holds at least one "S" or "C"; the
	 * first cell with neither ends the scan with false.
	 */
	public static boolean fini(){
		int i;
		int j;
		int k;

		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				boolean k1 = false;
				for (k=0;k < Sudoku.NbreCase;k++){
					if (Sudoku.ValeurCase[i][j][k].equals("S")) {
						k1 = true;
					}
					if (Sudoku.ValeurCase[i][j][k].equals("C")) {
						k1 = true;
					}
				}
				if (k1==false ) {
					return(false);
				}
			}
		}

		return(true) ;
	}

	/**
	 * Applies the same test as fini to grids 0 through indexsamurai of ValeurCaseSamurai,
	 * returning false at the first cell with no placed candidate.
	 */
	public static boolean finiSamurai(){
		int i;
		int j;
		int k;

		for (int l=0;l <=Sudoku.indexsamurai;l++){

			for (i=0;i < Sudoku.NbreCase;i++){
				for (j=0;j < Sudoku.NbreCase;j++){
					boolean k1 = false;
					for (k=0;k < Sudoku.NbreCase;k++){
						if (Sudoku.ValeurCaseSamurai[l][i][j][k].equals("S")) {
							k1 = true;
						}
						if (Sudoku.ValeurCaseSamurai[l][i][j][k].equals("C")) {
							k1 = true;
						}
					}
					if (k1==false ) {
						return(false);
					}
				}
			}
		}


		return(true) ;
	}

	/**
	 * Returns the truncated percentage of candidates that are placed ("S" or "C") both in the
	 * saved solution and in the play copy, over every grid up to indexsamurai. Grid 0 counts all
	 * its cells; grids 1 to 4 use the same L-shaped areas as initValeurCaseSamurai, which leave
	 * out their corner shared with grid 0 so that no cell is counted twice.
	 */
	public static int pourcentfini(){
		int i;
		int j;
		int k;

		int kp=0;

		int imin=0;
		int imax=0;
		int jmin=0;
		int jmax=0;

		// These full-grid bounds apply to l = 0 only, because each later value of l replaces them.
		imax=Sudoku.NbreCase-1;
		jmax=imax;

		for (int l=0;l <=Sudoku.indexsamurai;l++){
			if (l==1){
				imin=0;
				imax=5;
				jmin=0;
				jmax=5;		
			}
			else if (l==2){
				imin=0;
				imax=5;
				jmin=3;
				jmax=8;		
			}
			else if (l==3){
				imin=3;
				imax=8;
				jmin=0;
				jmax=5;		
			}
			else if (l==4){
				imin=3;
				imax=8;
				jmin=3;
				jmax=8;		
			}

			for (i=0;i < Sudoku.NbreCase;i++){
				for (j=0;j < Sudoku.NbreCase;j++){
					if ((i>=imin && i<= imax)|| (j>=jmin && j<=jmax)){

						for (k=0;k < Sudoku.NbreCase;k++){
							if (Sudoku.ValeurCaseSolutionSamurai[l][i][j][k].equals("C")||Sudoku.ValeurCaseSolutionSamurai[l][i][j][k].equals("S")) {
								if (Sudoku.ValeurCaseSamurai[l][i][j][k].equals("C")||Sudoku.ValeurCaseSamurai[l][i][j][k].equals("S")) {
									kp++;
								}
							}
						}

					}
				}
			}


		}


		// The denominator is all cells of all grids minus indexsamurai*NbreCase, which for 9x9
		// grids equals the 9 corner cells left out per outer grid. With five 9x9 grids it is 405 -
		// 36 = 369, so 200 matches yield 20000/369 = 54; with a single 9x9 grid it is 81, and 40
		// matches yield 49.
		imax=((Sudoku.NbreCase)*(Sudoku.NbreCase))*(Sudoku.indexsamurai+1);

		// Multiplying before dividing keeps the integer result in percent; dividing first would
		// truncate it to 0 or 1.
		kp=(kp*100);

		k=(imax-(Sudoku.indexsamurai*Sudoku.NbreCase));

		kp=kp/k;

		return(kp);
	}

	/**
	 * Maps a game name to its grid size (NbreCase), box height (NbreLigneEnCase) or box width
	 * (NbreColonneEnCase). In every branch, height times width equals the size; for example,
	 * "tresdifficile" gives 12 with 3x4 boxes and "simpliste" gives 6 with 2x3 boxes. An unlisted
	 * game name is treated as a 9x9 grid with 3x3 boxes, and an unknown request returns 0.
	 */
	public static int CalCases(String jeu,String demande){

		int NC=0;
		// The defaults of 2 rows and 4 columns per box apply to any listed game that does not
		// override them, such as "ardu" (8 = 2x4).
		int NLC=2;
		int NCC=4;

		if (jeu.equals("enfant")){
			NC=4;
			NCC=2;
		}
		else if (jeu.equals("simpliste")){
			NC=6;
			NCC=3;
		}
		else if (jeu.equals("ardu")){
			NC=8;
		}
		else if (jeu.equals("difficile")){
			NC=10;
			NCC=5;
		}
		else if (jeu.equals("tresdifficile")){
			NC=12;
			NLC=3;
		}
		else if (jeu.equals("maxisudoku")){
			NC=16;
			NLC=4;
		}
		else {
			NC=9;
			NLC=3;
			NCC=3;
		}

		if (demande.equals("NbreCase")){
			return(NC);
		}
		else if (demande.equals("NbreLigneEnCase")){
			return(NLC);
		}
		else if (demande.equals("NbreColonneEnCase")){
			return(NCC);
		}

		return(0);
	}

	/**
	 * Translates between a symbol number and what is shown for it under the current Sudoku.dessin
	 * style. Each table stores pairs, with the number at an even position and its display value
	 * right after it. "direct" looks up a number and returns its display value; any other sens
	 * looks up a display value and returns its number. With "lettres", "3" gives "C" and "C" gives
	 * "3"; with "chiffres", 10 to 16 show as A to G. An unknown style or an unmatched value
	 * returns "KO".
	 */
	public static String Calculimage(String index,String sens) {

		String dessin = Sudoku.dessin;

		String chiffres[] = new String[32];
		String lettres[] = new String[32];
		String animaux[] = new String[32];
		String couleurs[] = new String[32];

		chiffres[0]="1";
		chiffres[1]="1";
		chiffres[2]="2";
		chiffres[3]="2";
		chiffres[4]="3";
		chiffres[5]="3";
		chiffres[6]="4";
		chiffres[7]="4";
		chiffres[8]="5";
		chiffres[9]="5";
		chiffres[10]="6";
		chiffres[11]="6";
		chiffres[12]="7";
		chiffres[13]="7";
		chiffres[14]="8";
		chiffres[15]="8";
		chiffres[16]="9";
		chiffres[17]="9";
		chiffres[18]="10";
		chiffres[19]="A";
		chiffres[20]="11";
		chiffres[21]="B";
		chiffres[22]="12";
		chiffres[23]="C";
		chiffres[24]="13";
		chiffres[25]="D";
		chiffres[26]="14";
		chiffres[27]="E";
		chiffres[28]="15";
		chiffres[29]="F";
		chiffres[30]="16";
		chiffres[31]="G";

		lettres[0]="1";
		lettres[1]="A";
		lettres[2]="2";
		lettres[3]="B";
		lettres[4]="3";
		lettres[5]="C";
		lettres[6]="4";
		lettres[7]="D";
		lettres[8]="5";
		lettres[9]="E";
		lettres[10]="6";
		lettres[11]="F";
		lettres[12]="7";
		lettres[13]="G";
		lettres[14]="8";
		lettres[15]="H";
		lettres[16]="9";
		lettres[17]="I";
		lettres[18]="10";
		lettres[19]="J";
		lettres[20]="11";
		lettres[21]="K";
		lettres[22]="12";
		lettres[23]="L";
		lettres[24]="13";
		lettres[25]="M";
		lettres[26]="14";
		lettres[27]="N";
		lettres[28]="15";
		lettres[29]="O";
		lettres[30]="16";
		lettres[31]="P";

		animaux[0]="1";
		animaux[1]="1";
		animaux[2]="2";
		animaux[3]="2";
		animaux[4]="3";
		animaux[5]="3";
		animaux[6]="4";
		animaux[7]="4";
		animaux[8]="5";
		animaux[9]="5";
		animaux[10]="6";
		animaux[11]="6";
		animaux[12]="7";
		animaux[13]="7";
		animaux[14]="8";
		animaux[15]="8";
		animaux[16]="9";
		animaux[17]="9";
		animaux[18]="10";
		animaux[19]="10";
		animaux[20]="11";
		animaux[21]="11";
		animaux[22]="12";
		animaux[23]="12";
		animaux[24]="13";
		animaux[25]="13";
		animaux[26]="14";
		animaux[27]="14";
		animaux[28]="15";
		animaux[29]="15";
		animaux[30]="16";
		animaux[31]="16";

		couleurs[0]="1";
		couleurs[1]="(255,255,255)";
		couleurs[2]="2";
		couleurs[3]="(000,000,255)";
		couleurs[4]="3";
		couleurs[5]="(000,255,255)";
		couleurs[6]="4";
		couleurs[7]="(064,064,064)";
		couleurs[8]="5";
		couleurs[9]="(000,255,000)";
		couleurs[10]="6";
		couleurs[11]="(255,200,000)";
		couleurs[12]="7";
		couleurs[13]="(255,175,175)";
		couleurs[14]="8";
		couleurs[15]="(255,255,000)";
		couleurs[16]="9";
		couleurs[17]="(255,000,255)";
		couleurs[18]="10";
		couleurs[19]="(255,000,000)";
		couleurs[20]="11";
		couleurs[21]="(128,064,000)";
		couleurs[22]="12";
		couleurs[23]="(192,192,192)";
		couleurs[24]="13";
		couleurs[25]="(000,000,000)";
		couleurs[26]="14";
		couleurs[27]="(128,128,128)";
		couleurs[28]="15";
		couleurs[29]="(255,175,000)";
		couleurs[30]="16";
		couleurs[31]="(175,255,175)";

		String io = "KO";
		int i=0;

		// Only one style can match, so the shared counter i is advanced by a single one of these
		// loops.
		if (sens.equals("direct")){
			if (dessin.equals("chiffres")){
				while (i < 32){
					if (chiffres[i].equals(index)) {
						io = chiffres[i+1];
						break;
					}
					i=i+2;
				}
			}
			if (dessin.equals("lettres")){
				while (i < 32){
					if (lettres[i].equals(index)) {
						io = lettres[i+1];
						break;
					}
					i=i+2;
				}
			}
			if (dessin.equals("animaux")){
				while (i < 32){
					if (animaux[i].equals(index)) {
						io = animaux[i+1];
						break;
					}
					i=i+2;
				}
			}
			if (dessin.equals("couleurs")){
				while (i < 32){
					if (couleurs[i].equals(index)) {
						io = couleurs[i+1];
						break;
					}
					i=i+2;
				}
			}

		}
		else{
			// Reverse lookups start at 1 so that only display values are compared; for "animaux"
			// the display value equals the number, so both directions return the input for 1 to
			// 16.
			if (dessin.equals("chiffres")){
				i=1;
				while (i < 32){
					if (chiffres[i].equals(index)) {
						io = chiffres[i-1];
						break;
					}
					i=i+2;
				}
			}
			if (dessin.equals("lettres")){
				i=1;
				while (i < 32){
					if (lettres[i].equals(index)) {
						io = lettres[i-1];
						break;
					}
					i=i+2;
				}
			}
			if (dessin.equals("animaux")){
				i=1;
				while (i < 32){
					if (animaux[i].equals(index)) {
						io = animaux[i-1];
						break;
					}
					i=i+2;
				}
			}
			if (dessin.equals("couleurs")){
				i=1;
				while (i < 32){
					if (couleurs[i].equals(index)) {
						io = couleurs[i-1];
						break;
					}
					i=i+2;
				}
			}
		}

		return(io);
	} 

	/**
	 * Converts a position on the 21x21 samurai board into a grid index and that grid's local row
	 * or column. Five rectangles (row min, row max, column min, column max) are summed into
	 * indexzone: grid 0 at rows and columns 6-14 adds 10, and outer grids 1 to 4 add their own
	 * number. A sum of 0 means no grid and returns 99, below 10 means one outer grid, and 10 or
	 * more means grid 0, so grid 0 wins in the shared corners. For example, (2,15) lies only in
	 * grid 2 and gives row 2, column 3; (7,13) sums to 12 and gives grid 0, row 1, column 7.
	 */
	public static int ConvertCaseValeurSamurai(int ip,int jp, String recherche) {

		int cpt=0;
		int l=0;
		int index=0;
		int i=0;
		int j=0;

		int[] zone = new int[20];

		zone[0]=6;
		zone[1]=14;
		zone[2]=6;
		zone[3]=14;
		zone[4]=0;
		zone[5]=8;
		zone[6]=0;
		zone[7]=8;
		zone[8]=0;
		zone[9]=8;
		zone[10]=12;
		zone[11]=20;
		zone[12]=12;
		zone[13]=20;
		zone[14]=0;
		zone[15]=8;
		zone[16]=12;
		zone[17]=20;
		zone[18]=12;
		zone[19]=20;

		// indexzone is rebuilt on every call and must be at least 21x21.
		for (i=0;i < 21;i++){
			for (j=0;j < 21;j++){
				Sudoku.indexzone[i][j]=0;
			}
		}	

		l=0;
		while (l < (zone.length)){
			for (i=0;i < 21;i++){
				for (j=0;j < 21;j++){
					if ( (i >=zone[l]) && (i<=zone[l+1])) {
						if ( (j >=zone[l+2]) && (j<=zone[l+3])) {
							// The first rectangle (l = 0) is grid 0; it adds 10 rather than 0 so
							// that its cells can be told apart from cells outside every grid.
							if (l/4==0) {
								index=10;
							}
							else {
								index=l/4;
							}
							Sudoku.indexzone[i][j]+=index;
						}
					}

				}
			}
			l=l+4;
		}

		index=Sudoku.indexzone[ip][jp];

		if (index==0) {
			return(99);
		}
		else if (index<10) {
			cpt=index;
			l=index;
		}
		else {
			cpt=0;
			l=0;
		}

		// cpt selects the grid's rectangle in zone, with rectangle 0 for grid 0; any recherche
		// other than "indexsamurai" or "Ligne" returns the column offset.
		if (recherche.equals("indexsamurai")){
			return (l);
		}
		else if (recherche.equals("Ligne")){
			return(ip - zone[(4*cpt)]);
		}
		else {
			return(jp - zone[(4*cpt)+2]);
		}

	}

	/**
	 * Loads samurai grid index into the working table, which modifTableau and Solution.sol operate
	 * on; retourSamurai must follow for any change to be kept.
	 */
	public static void transfertSamurai(int index){
		int i ;
		int j ;
		int k ;

		debug("Debut transfertSamurai index = "+index);

		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				for (k=0;k < Sudoku.NbreCase;k++){
					Sudoku.ValeurCase[i][j][k]=Sudoku.ValeurCaseSamurai[index][i][j][k];
				}
			}
		}
	}

	/**
	 * Stores the working table back into samurai grid index; calling it with an index other than
	 * the one last loaded overwrites that grid with another grid's content.
	 */
	public static void retourSamurai(int index){
		int i ;
		int j ;
		int k ;

		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				for (k=0;k < Sudoku.NbreCase;k++){
					Sudoku.ValeurCaseSamurai[index][i][j][k]=Sudoku.ValeurCase[i][j][k];
				}
			}
		}
	}

	/**
	 * Places valeur as candidate k of cell (i,j) in samurai grid index, keeping the shared corners
	 * of grid 0 and the outer grids in step. The target must be "P" or "C", otherwise the result
	 * is false. In a shared corner, the partner grid is loaded first; its matching candidate must
	 * also be "P" or "C", and it is placed and stored there. The target grid is then reloaded,
	 * updated, stored, and its cell is queued with MajCase. Elsewhere, or outside samurai play,
	 * only the target grid changes. Returns true once the checks pass, whatever the final
	 * modifTableau returns.
	 */
	public static boolean modifTableauSamurai(int index,int i,int j,int k,String valeur,String trait){

		debug("modifTableauSamurai index = "+index+" i = "+i+" j = "+j+" k = "+k+" valeur = "+valeur+" trait = "+trait);

		int ip=0;
		int jp=0;

		// Corner rectangles given as groups of four (row min, row max, column min, column max):
		// groups 0-3 are grid 0's corners paired with grids 1 to 4 in that order, and groups 4-7
		// are the matching corners inside grids 1 to 4.
		int[] zone = new int[32];

		zone[0]=0;
		zone[1]=2;
		zone[2]=0;
		zone[3]=2;
		zone[4]=0;
		zone[5]=2;
		zone[6]=6;
		zone[7]=8;
		zone[8]=6;
		zone[9]=8;
		zone[10]=0;
		zone[11]=2;
		zone[12]=6;
		zone[13]=8;
		zone[14]=6;
		zone[15]=8;
		zone[16]=6;
		zone[17]=8;
		zone[18]=6;
		zone[19]=8;
		zone[20]=6;
		zone[21]=8;
		zone[22]=0;
		zone[23]=2;
		zone[24]=0;
		zone[25]=2;
		zone[26]=6;
		zone[27]=8;
		zone[28]=0;
		zone[29]=2;
		zone[30]=0;
		zone[31]=2;

		transfertSamurai(index);

		// The check reads the target grid loaded just above; a compareTo result of 0 means equal.
		int z=Sudoku.ValeurCase[i][j][k].compareTo("P");
		int y=Sudoku.ValeurCase[i][j][k].compareTo("C");

		if ((z==0) ||(y==0)){

			if (Sudoku.jeu.equals("samurai")){

				if (index==0){

					// Grid 0's top-left corner is grid 1's bottom-right corner, so row and column
					// both shift by +6.
					if (i >= zone[0] && i <= zone[1] && j >= zone[2] && j <= zone[3] ) {
						ip=i+6;
						jp=j+6;
						transfertSamurai(1);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						// A refusal here leaves both stored grids unchanged, because no
						// retourSamurai has run yet.
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						// The partner must be stored before the target grid is reloaded, since
						// both share the single working table.
						retourSamurai(1);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);

					}
					else if (i >= zone[4] && i <= zone[5] && j >= zone[6] && j <= zone[7] ) {
						ip=i+6;
						jp=j-6;
						transfertSamurai(2);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(2);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);

					}
					else if (i >= zone[8] && i <= zone[9] && j >= zone[10] && j <= zone[11] ) {
						ip=i-6;
						jp=j+6;
						transfertSamurai(3);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(3);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);
					}
					else if (i >= zone[12] && i <= zone[13] && j >= zone[14] && j <= zone[15] ) {
						ip=i-6;
						jp=j-6;
						transfertSamurai(4);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(4);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);

						}
						retourSamurai(index);
					}
					else {		
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}		
						retourSamurai(index);					
					}

				}
				else if (index==1){

					// Grid 1's bottom-right corner maps back to grid 0's top-left corner, shifting
					// -6 on both axes.
					if (i >= zone[16] && i <= zone[17] && j >= zone[18] && j <= zone[19] ) {
						ip=i-6;
						jp=j-6;
						transfertSamurai(0);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(0);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);
					}
					else {		
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}		
						retourSamurai(index);					
					}
				}
				else if (index==2){

					// Grid 2's bottom-left corner maps back to grid 0's top-right corner.
					if (i >= zone[20] && i <= zone[21] && j >= zone[22] && j <= zone[23] ) {
						ip=i-6;
						jp=j+6;
						transfertSamurai(0);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(0);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);
					}
					else {		
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}		
						retourSamurai(index);					
					}
				}
				else if (index==3){

					// Grid 3's top-right corner maps back to grid 0's bottom-left corner.
					if (i >= zone[24] && i <= zone[25] && j >= zone[26] && j <= zone[27] ) {
						ip=i+6;
						jp=j-6;
						transfertSamurai(0);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(0);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);
					}
					else {		
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}		
						retourSamurai(index);					
					}
				}
				else if (index==4){

					// Grid 4's top-left corner maps back to grid 0's bottom-right corner.
					if (i >= zone[28] && i <= zone[29] && j >= zone[30] && j <= zone[31] ) {
						ip=i+6;
						jp=j+6;
						transfertSamurai(0);
						z=Sudoku.ValeurCase[ip][jp][k].compareTo("P");
						y=Sudoku.ValeurCase[ip][jp][k].compareTo("C");
						if ((z!=0) &&(y!=0)){
							return(false);
						}
						if (!modifTableau(ip,jp,k,valeur,trait)){
							return(false);
						}
						retourSamurai(0);
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}
						retourSamurai(index);
					}
					else {		
						transfertSamurai(index);
						if (modifTableau(i,j,k,valeur,trait)){
							MajCase(index,i,j);
						}		
						retourSamurai(index);					
					}
				}
				else {		
					transfertSamurai(index);
					if (modifTableau(i,j,k,valeur,trait)){
						MajCase(index,i,j);
					}		
					retourSamurai(index);					
				}	
			}
			else {		
				transfertSamurai(index);
				if (modifTableau(i,j,k,valeur,trait)){
					MajCase(index,i,j);
				}		
				retourSamurai(index);					
			}			
		}	
		else{
			return(false);
		}

		return(true);

	}

	/**
	 * Returns the view id of cell (i,j) on the 16x16 board, BId[i*16+j] built by counting; for
	 * example, (2,3) gives BId[35].
	 */
	public static int CorrCaseB(int i,int j){
		int Bij=0;
		int k=0;

		for (k=0;k < j;k++){
			Bij++;
		}

		for (k=0;k < i;k++){
			Bij+=16;
		}

		return(BId[Bij]);
	}

	/**
	 * Returns the view id of row Ci, column Cj in samurai grid Cindex,
	 * BIdSamurai[Cindex*81+Ci*9+Cj]; for example, grid 1, row 2, column 1 gives entry 100.
	 */
	public static int CorrCaseBSamurai(int Cindex,int Ci,int Cj){

		int i=0;
		int Bij=0;
		int k=0;

		for (k=0;k < Cj;k++){
			Bij++;
		}

		for (k=0;k < Ci;k++){
			Bij+=9;
		}

		for (i=0;i < Cindex;i++){
			Bij+=81;
		}

		return(BIdSamurai[Bij]);
	}

	/**
	 * Reverses CorrCaseB: finds the position of view id i in BId and returns its row when LC is
	 * "ligne", otherwise its column; an id not in BId gives 999. Position 35 yields row 2, column
	 * 3.
	 */
	public static int CaseCorrB(int i,String LC ){

		debug("Début CaseCorrB "+i);
		int ij=0;
		int j=0;
		int i1=0;

		boolean trouve=false;

		while (ij < Routines.BId.length){
			if (Routines.BId[ij]==i){
				i1=ij;
				trouve=true;
				break;
			}
			ij++;
		}


		if (!trouve){
			return(999);
		}

		j=i1%16;
		i=(i1-j)/16;

		if (LC.equals("ligne")){ 
			return(i);
		}
		else{
			return(j);
		}

	}
	/**
	 * Reverses CorrCaseBSamurai: finds the first position of view id i in BIdSamurai and splits it
	 * into grid (position/81), row and column within that 81-entry block. LCR "ligne" returns the
	 * row, "colonne" the column, anything else the grid, and 999 means not found. Position 100
	 * gives grid 1, row 2, column 1. Shared corner ids also sit in grid 0's block, which comes
	 * first, so they resolve to grid 0.
	 */
	public static int CaseCorrBSamurai(int i,String LCR ){

		debug("Début CaseCorrBSamurai "+i);
		int ij=0;
		int Ci=0;
		int Cj=0;
		int Cindex=0;
		int i1=0;
		int k=0;

		boolean trouve=false;

		while (ij < Routines.BIdSamurai.length){
			if (Routines.BIdSamurai[ij]==i){
				i1=ij;
				trouve=true;
				break;
			}
			ij++;
		}

		if (!trouve){
			return(999);
		}

		Cindex=i1/81;

		i=0;
		Ci=0;
		// Ci counts up from the start of the grid's block, ending at the offset i1 - 81*Cindex.
		k=81*Cindex;
		for (i=k;i < k+81;i++){
			if (i==i1){
				break;
			}
			Ci++;
		}

		Cj=Ci%9;
		Ci=(Ci-Cj)/9;
		debug("CaseCorrBSamurai i1 = "+i1+" Cindex = "+Cindex+" Ci = "+Ci+" Cj = "+Cj);


		if (LCR.equals("ligne")){		
			return(Ci);
		}
		else if (LCR.equals("colonne")){
			return(Cj);		
		}
		else{
			return(Cindex);		
		}
	}


	/**
	 * Returns the display value (through Calculimage, "direct") of the symbol whose picker id is
	 * i, using its position j in choixId as symbol number j+1; for an id not in choixId the result
	 * stays "KO".
	 */
	public static String Choix(int i,String action){
		String ic="KO";
		int j=0;

		while (j < Routines.choixId.length){	
			if (Routines.choixId[j]==i){
				ic=Calculimage(String.valueOf(j+1),"direct");
			}
			j++;
		}

		return(ic);
	}

	/**
	 * Performs the same lookup against choixIdcl.
	 */
	public static String Choixcl(int i,String action){
		String ic="KO";

		int j=0;
		while (j < Routines.choixIdcl.length){	
			if (Routines.choixIdcl[j]==i){
				ic=Calculimage(String.valueOf(j+1),"direct");
			}
			j++;
		}

		return(ic);
	}

	/**
	 * Generates a complete grid in the working table. Each round draws a random cell and candidate
	 * that is still "P", tries to place it as "S", and on success calls Solution.sol until fini
	 * reports every cell filled or sol returns something other than "pas fini". A cell left with
	 * no candidate restarts the grid. More than 35 restarts or too many rounds return "KO". On
	 * "OK", the last one or two picks are turned into "C", depending on Sudoku.difficulte.
	 */
	public static String boucle(int index){

		int i ;
		int j ;
		int k ;
		int i0 ;
		int j0 ;
		int k0 ;

		// Copies the box shape from Sudoku into this class's own fields.
		NbreLigneEnCase=Sudoku.NbreLigneEnCase;
		NbreColonneEnCase=Sudoku.NbreColonneEnCase;

		// A snapshot buffer sized to the current grid, used to roll back a rejected placement.
		String[][][] ss = new String[Sudoku.NbreCase][Sudoku.NbreCase][Sudoku.NbreCase]; 

		debug("Début boucle index = "+index);

		// A diagnostic dump of every placed candidate before generation starts; nothing is
		// changed.
		i=0;
		j=0;
		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				for (k=0;k < Sudoku.NbreCase;k++) {
					if  ((Sudoku.ValeurCase[i][j][k]==null) || (Sudoku.ValeurCase[i][j][k].equals(" "))|| (Sudoku.ValeurCase[i][j][k].equals("P"))){
					}
					else{
						debug("Vidage debutboucle i = "+i+" j = "+j+" k = "+k+" valeur = "+Sudoku.ValeurCase[i][j][k]);
					}
				}
			}				
		}

		boolean kfini;
		String kcalcul;
		int cpt=0;
		int cpt1=0;

		kfini=false;

		// cpt counts rounds since the last restart, and cpt1 counts restarts caused by a dead-end
		// cell.
		while (kfini!= true){
			cpt++;

			debug("Routines.boucle cpt = "+cpt+" cpt1 = "+cpt1);

			// More than 35 dead ends in one call end it with "KO", without resetting the grid.
			if (cpt1 > 35){
				return "KO";
			}

			boolean kcasevide = cherche_case_blanche();

			if (kcasevide){
				debug("Case blanche on repart à zero "+cpt+" "+Sudoku.jeu+" "+Sudoku.NbreCase);
				cpt1++;
				// Samurai play rebuilds only grid index through initValeurCaseSamurai; other games
				// wipe the whole table.
				if  (Sudoku.jeu.equals("samurai")){
					if (cpt1>1000000){
						for (i=0;i <= Sudoku.indexsamurai;i++){
							initValeurCaseSamurai(i);
						}
						return "KO";
					}
					else {
						initValeurCaseSamurai(index);
					}
				}
				else{
					initValeurCase();
				}
				// Resetting cpt gives the fresh grid a full round budget again.
				cpt=0;
			}

			// The attempt limit is 10000 for 16x16 and 3000 otherwise. Reaching it resets every
			// grid and returns "KO".
			if (((Sudoku.NbreCase==16) && (cpt > 10000))||((Sudoku.NbreCase!=16)&&(cpt > 3000))){
				debug("On repart à zero");
				if  (Sudoku.jeu.equals("samurai")){
					for (i=0;i <= Sudoku.indexsamurai;i++){
						initValeurCaseSamurai(i);
					}
				}
				else{
					initValeurCase();
				}
				return "KO";
			}
			else{
				Random r= new Random();
				i0=r.nextInt(Sudoku.NbreCase);
				j0=r.nextInt(Sudoku.NbreCase);
				k0=r.nextInt(Sudoku.NbreCase);

				// The draw covers all NbreCase^3 candidates; a draw that is not "P" is skipped by
				// continue but still counts as a round.
				int kcompare=Sudoku.ValeurCase[i0][j0][k0].compareTo("P");	
				if (kcompare!=0){
					continue;
				}

				i=0;
				j=0;
				for (i=0;i < Sudoku.NbreCase;i++){
					for (j=0;j < Sudoku.NbreCase;j++){
						for (k=0;k < Sudoku.NbreCase;k++) {
							if  ((i==Sudoku.NbreCase)||(j==Sudoku.NbreCase)||(k==Sudoku.NbreCase)){
								debug("boucle solution i = "+i+" j = "+j+" k = "+k+" Valeur = "+Sudoku.ValeurCase[i0][j0][k0]+ " NbreCase = "+Sudoku.NbreCase);
							}

							// Takes a snapshot of the whole table before the placement.
							ss[i][j][k]=Sudoku.ValeurCase[i][j][k];
						}
					}
				}

				// modifTableau sets the candidate to "S" and blanks it from the cell, row, column
				// and box; the snapshot is copied back when it reports false.
				if (!modifTableau(i0,j0,k0,"S","normal")){
					i=0;
					j=0;
					for (i=0;i < Sudoku.NbreCase;i++){
						for (j=0;j < Sudoku.NbreCase;j++){
							for (k=0;k < Sudoku.NbreCase;k++) {
								Sudoku.ValeurCase[i][j][k]=ss[i][j][k];
							}
						}
					}
				}
				else {
					kfini=false;
					kcalcul="pas fini";
					// Repeats sol until the grid is full, which also ends the outer loop, or until
					// sol returns another status.
					while (kfini==false && kcalcul=="pas fini"){
						kcalcul=Solution.sol(Sudoku.indexsamurai,"Cherche");
						kfini=fini();
					}
				}

				// Keeps the last two "P" picks, the newest in Choix[0..2] as row, column and
				// candidate, and the previous one in Choix[3..5]; a pick rolled back from the
				// snapshot is recorded as well.
				Sudoku.Choix[5]=Sudoku.Choix[2];
				Sudoku.Choix[4]=Sudoku.Choix[1];
				Sudoku.Choix[3]=Sudoku.Choix[0];

				Sudoku.Choix[2]=k0;
				Sudoku.Choix[1]=j0;
				Sudoku.Choix[0]=i0;
			}
		}


		i=0;
		j=0;
		for (i=0;i < Sudoku.NbreCase;i++){
			for (j=0;j < Sudoku.NbreCase;j++){
				for (k=0;k < Sudoku.NbreCase;k++) {
					if  ((Sudoku.ValeurCase[i][j][k]==null) || (Sudoku.ValeurCase[i][j][k].equals(" "))|| (Sudoku.ValeurCase[i][j][k].equals("P"))){
					} 
					else{
						debug("Vidage finboucle index = "+index+" i = "+i+" j = "+j+" k = "+k+" valeur = "+Sudoku.ValeurCase[i][j][k]);
					}
				}
			}				
		}

		// Marks the last pick as "C" for "difficile", and the one before it as well for
		// "tresdifficile"; this overwrites whatever value those candidates hold.
		if (Sudoku.difficulte.equals("difficile")||Sudoku.difficulte.equals("tresdifficile")) {
			Sudoku.ValeurCase[Sudoku.Choix[0]][Sudoku.Choix[1]][Sudoku.Choix[2]]="C";
		}
		if (Sudoku.difficulte.equals("tresdifficile")) {
			Sudoku.ValeurCase[Sudoku.Choix[3]][Sudoku.Choix[4]][Sudoku.Choix[5]]="C";
		}

		debug("Samourai nouvelle Grille-------------------------->>>>>>>>>> fin "+Sudoku.indexsamurai);

		Sudoku.trait="Normal";

		return "OK";
	}


	/**
	 * Places valeur as candidate k of cell (i,j), then removes k from the rest of its box, row and
	 * column, along with every other candidate of the cell. Unless trait is "initsamurai", the
	 * candidate must currently be "P" or "C"; otherwise the table is left unchanged and false is
	 * returned. With "initsamurai" the check and the assignment are skipped, so valeur is not
	 * written and only the eliminations run.
	 */
	static boolean modifTableau(int i, int j, int k, String valeur,String trait ) {

		if (!trait.equals("initsamurai")){
			int z=Sudoku.ValeurCase[i][j][k].compareTo("P");
			int y=Sudoku.ValeurCase[i][j][k].compareTo("C");
			if ((z==0) ||(y==0)){	
				Sudoku.ValeurCase[i][j][k]=valeur;
			}	
			else{
				return(false);
			}
		}

		int m=0;
		while (m < Sudoku.NbreCase) {
			if (m != k){ 
				Sudoku.ValeurCase[i][j][m]=" ";
			}
			m++;
		}

		// Each of these skips (i,j) itself, so the placed value survives; their order does not
		// matter, because they only write " " into other cells.
		ModifCase(i,j,k);
		ModifLigne(i,j,k);
		ModifCol(i,j,k);

		return(true);
	}  

	/**
	 * Blanks candidate k in column j for every row except i.
	 */
	static void ModifCol(int i, int j, int k) {

		int m = 0;
		while (m < Sudoku.NbreCase) {
			if (m != i) {
				Sudoku.ValeurCase[m][j][k]=" ";

			}
			m++;
		}
	} 

	/**
	 * Blanks candidate k in row i for every column except j.
	 */
	static void ModifLigne(int i, int j, int k) {

		int m = 0;
		while (m < Sudoku.NbreCase) {
			if (m != j){
				Sudoku.ValeurCase[i][m][k]=" ";

			}
			m++;
		}
	}    
	/**
	 * Blanks candidate k in every other cell of the box holding (i,j). The box origin is (i minus
	 * i mod height, j minus j mod width), with the height and width taken from CalCases for the
	 * current game.
	 */
	static void ModifCase(int i, int j, int k) {

		int CI=0,CJ=0,l,i1,j1,ip2;

		int NLC = CalCases(Sudoku.jeu,"NbreLigneEnCase");
		int NCC = CalCases(Sudoku.jeu,"NbreColonneEnCase");

		ip2=(i%(NLC));
		CI=i-ip2;

		ip2=(j%(NCC));
		CJ=j-ip2;

		// parcourt toutes les cases du bloc de (i,j) et y retire la valeur k
		l=1;
		// Traced for 3x3 boxes: l=1 gives (CI+1, CJ), l=3 gives (CI, CJ+1), l=5 gives (CI+2, CJ+1)
		// and l=9 gives (CI, CJ), so the nine steps reach each box cell once; the inner while
		// folds j1 back inside the box width.
		while (l<=(NLC*NCC)) {
			i1=CI+(l%NLC);
			if(i1==(CI+NLC)) {
				i1=CI+NLC-1;
			}
			j1=CJ+((l%NCC)*NCC)+(l/NLC);
			while (j1>=(CJ+NCC)) {
				j1=j1-NCC;
			}

			if((i1!=i)||(j1!=j)){
				Sudoku.ValeurCase[i1][j1][k]=" ";
			}
			l++;
		}		

	} 


	/**
	 * Repeats solver passes over grids 0..indexsamurai: each grid is loaded into the working
	 * table, passed to Solution.sol with its own index, and stored back. Another pass starts only
	 * if majSamurai is true again after a pass; this method clears it before each pass and never
	 * sets it. Returns false in every case.
	 */
	public static boolean CalculSamurai(){

		int i=0;

		Sudoku.majSamurai=true;

		while (Sudoku.majSamurai==true)
		{
			Sudoku.majSamurai=false;

			for (i=0;i <= Sudoku.indexsamurai;i++){

				// Every branch makes the same three calls.
				if (i==1)  {
					transfertSamurai(i);
					Solution.sol(i,"Cherche");
					retourSamurai(i);
				}
				else if (i==2)  {
					transfertSamurai(i);
					Solution.sol(i,"Cherche");
					retourSamurai(i);
				}
				else if (i==3)  {
					transfertSamurai(i);
					Solution.sol(i,"Cherche");
					retourSamurai(i);
				}
				else{
					transfertSamurai(i);
					Solution.sol(i,"Cherche");
					retourSamurai(i);
				}			
			}
		}


		return(false);
	}

	/**
	 * Queues cell (i,j) of grid index in the casemaj table, whose rows hold (grid, row, column)
	 * and whose free rows carry 999 in the first column. Rows are scanned in order: a matching row
	 * ends the call with no change, otherwise the first free row is filled. If the table has
	 * neither, the cell is not recorded.
	 */
	public static void MajCase(int index,int i,int j){

		int k=0;
		while (k<Sudoku.casemaj.length){
			if ((Sudoku.casemaj[k][0]==index) &&(Sudoku.casemaj[k][1]==i) &&(Sudoku.casemaj[k][2]==j)){
				return;
			}
			if (Sudoku.casemaj[k][0]==999){
				Sudoku.casemaj[k][0]=index;
				Sudoku.casemaj[k][1]=i;
				Sudoku.casemaj[k][2]=j;
				return;			
			}
			k++;
		}
		return;
	}

	/**
	 * Saves every grid up to indexsamurai as its solution, then blanks each "C" candidate in the
	 * play copy; the solution keeps the "C" marks, which pourcentfini later compares against.
	 */
	public static void SauvegardeResultat(){

		int l;
		int i;
		int j;
		int k;

		for (l=0;l <=Sudoku.indexsamurai;l++){
			for (i=0;i < Sudoku.NbreCase;i++){
				for (j=0;j < Sudoku.NbreCase;j++){
					for (k=0;k < Sudoku.NbreCase;k++){
						Sudoku.ValeurCaseSolutionSamurai[l][i][j][k]=Sudoku.ValeurCaseSamurai[l][i][j][k];
						if  (Sudoku.ValeurCaseSamurai[l][i][j][k].equals("C")){
							Sudoku.ValeurCaseSamurai[l][i][j][k]=" ";
						}
					}
				}				
			}
		}

		return;
	}

	/**
	 * Divides px by densityDpi/230 in float arithmetic, so on a 460 dpi screen 100 px gives 50.
	 */
	public static float convertPixelToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 230f);
	}

	/**
	 * Prints to standard output only when Sudoku.debug is set; every trace message in this class
	 * passes through here.
	 */
	public static void debug(String texte){
		if (Sudoku.debug) {
			System.out.println(texte);
		}
	}
}
