package zenveLin.Game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Nouvellegrille extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.nouvellegrille);

		Button patienter = (Button) findViewById(R.id.Button31);
		patienter.setOnClickListener(this);

		// Generation runs on the main thread inside onCreate, so the screen is drawn only after it
		// returns. It starts from an empty grid, also when Button31 tries again after a finished one.
		Routines.initValeurCase();
		String statut = Routines.boucle(0);

		if (statut.equals("OK")) {
			Routines.retourSamurai(Sudoku.indexsamurai);
			Routines.SauvegardeResultat();
			Intent Appelgrille = new Intent(Nouvellegrille.this, Appelgrille.class);    		
			startActivity(Appelgrille);}
		// On "KO" the screen stays open, and the button retries by starting a fresh instance in
		// its place, which generates again in its onCreate.
		if (statut.equals("KO")) {
			Routines.debug("Nouvellegrille KO");
		}
		
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.Button31) {
			
			Button patienter = (Button) findViewById(R.id.Button31);
			patienter.setText(getApplicationContext().getString(R.string.Patienter));
						
			Intent Nouvellegrille = new Intent(Nouvellegrille.this, Nouvellegrille.class);    		
			startActivity(Nouvellegrille);
			finish();
		}

	}
}
