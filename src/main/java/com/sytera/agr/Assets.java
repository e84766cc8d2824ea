/*
 * Holds the game's texture atlases, tiling ground textures and fonts in static fields that load
 * fills. repeat, level and back are indexed by Settings.level in 0–4, and vehicles by
 * Settings.currentBike in 0–9, in the order assigned at the end of load. At LOW quality, load
 * hands the area and vehicle textures to loadCorrectTextures. That method disposes all but the
 * current level's and vehicle's textures and loads any that are missing, leaving the rest null
 * until it runs again with them selected. At other qualities everything loads up front.
 */
package com.sytera.agr;

import com.sytera.text.AVFont;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

public class Assets {

	/**
	 * Atlases each built from a PNG and an XML region file, loaded at every quality.
	 */
	public static TextureManager shop, purchases, vehicleselect, levelSelect,
			backs;
	public static TextureManager particles;
	/**
	 * Tiling ground textures per area index, with wrap set to Repeat so one texture can cover a
	 * span wider than itself.
	 */
	public static Texture[] repeat;
	/**
	 * Prop atlases per area index; at qualities other than LOW, entries 2 and 3 are the same
	 * mountain atlas.
	 */
	public static TextureManager level[];
	/**
	 * Background atlases per area index 0–4.
	 */
	public static TextureManager back[];
	/**
	 * Lookup by vehicle index, built from the named fields below; a vehicle whose atlas is not
	 * loaded has a null entry.
	 */
	public static TextureManager vehicles[];
	public static Texture light, shadow;
	public static TextureManager monkey;
	public static TextureManager hud;
	
	/**
	 * Named per-vehicle atlases; at LOW quality all but the current vehicle's are null.
	 */
	public static TextureManager mobilityScooter,fishTruck,sofa,buggy,sportsCar,tank,dodgem,sidecar,handCar,wool;
	
	public static AVFont font, fontNumbers;

	/**
	 * Reads a packaged file; the texture holds GPU memory until dispose is called, as
	 * loadCorrectTextures does.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Settings.quality must already hold its value, and at LOW quality so must Settings.level and
	 * currentBike, since the choice of what to load reads them.
	 */
	public static void load() {
		shop = new TextureManager("data/graphics/png/shop.png",
				"data/graphics/xml/shop.xml");
		purchases = new TextureManager("data/graphics/png/purchases.png",
				"data/graphics/xml/purchases.xml");
		vehicleselect = new TextureManager(
				"data/graphics/png/vehicleselect.png",
				"data/graphics/xml/vehicleselect.xml");
		levelSelect = new TextureManager("data/graphics/png/levelselect.png",
				"data/graphics/xml/levelselect.xml");
		backs = new TextureManager("data/graphics/png/backs.png",
				"data/graphics/xml/backs.xml");
		particles = new TextureManager("data/graphics/png/particles.png",
				"data/graphics/xml/particles.xml");

		// Sized for area indices 0–4; the LOW path leaves all but the current slot null.
		repeat = new Texture[5];
		level = new TextureManager[5];
		back = new TextureManager[5];

		// low quality only keeps the current level's and vehicle's textures loaded
		if (Settings.quality == Settings.Quality.LOW) {
			loadCorrectTextures();
		} else {

			repeat[4] = loadTexture("data/graphics/png/repeatcity.png");
			// Linear filtering on minify and magnify smooths scaled tiles; every repeat texture
			// gets the same two settings.
			repeat[4].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[4].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			repeat[0] = loadTexture("data/graphics/png/repeatcountry.png");
			repeat[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[0].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			repeat[2] = loadTexture("data/graphics/png/repeatmountain.png");
			repeat[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[2].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			repeat[3] = loadTexture("data/graphics/png/repeatvolcano.png");
			repeat[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[3].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			repeat[1] = loadTexture("data/graphics/png/repeatsnow.png");
			repeat[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[1].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

			level[4] = new TextureManager("data/graphics/png/propscity.png",
					"data/graphics/xml/propscity.xml");
			level[0] = new TextureManager("data/graphics/png/propscountry.png",
					"data/graphics/xml/propscountry.xml");
			level[2] = new TextureManager(
					"data/graphics/png/propsmountain.png",
					"data/graphics/xml/propsmountain.xml");
			// Area 3 reuses the mountain props, so one instance serves both slots.
			level[3] = level[2];
			level[1] = new TextureManager("data/graphics/png/propsarctic.png",
					"data/graphics/xml/propsarctic.xml");

			back[4] = new TextureManager("data/graphics/png/backcity.png",
					"data/graphics/xml/backcity.xml");
			back[0] = new TextureManager("data/graphics/png/backcountry.png",
					"data/graphics/xml/backcountry.xml");
			back[2] = new TextureManager(
					"data/graphics/png/backmountains.png",
					"data/graphics/xml/backmountains.xml");
			back[1] = new TextureManager("data/graphics/png/backsnow.png",
					"data/graphics/xml/backsnow.xml");
			back[3] = new TextureManager("data/graphics/png/backvolcano.png",
					"data/graphics/xml/backvolcano.xml");

			
			// Every vehicle atlas loads here, while the LOW path loads only the one for
			// Settings.currentBike.
			mobilityScooter = new TextureManager("data/graphics/png/mobilityscooter.png","data/graphics/xml/mobilityscooter.xml");
			fishTruck= new TextureManager("data/graphics/png/fishtruck.png","data/graphics/xml/fishtruck.xml");
			sofa= new TextureManager("data/graphics/png/sofa.png","data/graphics/xml/sofa.xml");
			buggy= new TextureManager("data/graphics/png/buggy.png","data/graphics/xml/buggy.xml");
			sportsCar= new TextureManager("data/graphics/png/sportscar.png","data/graphics/xml/sportscar.xml");
			tank= new TextureManager("data/graphics/png/tank.png","data/graphics/xml/tank.xml");
			dodgem= new TextureManager("data/graphics/png/dodgem.png","data/graphics/xml/dodgem.xml");
			sidecar= new TextureManager("data/graphics/png/sidecar.png","data/graphics/xml/sidecar.xml");
			handCar= new TextureManager("data/graphics/png/handcar.png","data/graphics/xml/handcar.xml");
			wool= new TextureManager("data/graphics/png/wool.png","data/graphics/xml/wool.xml");
			

		}

		// These sit outside the branch, so they load at every quality.
		hud = new TextureManager("data/graphics/png/hud.png",
				"data/graphics/xml/hud.xml");
		
		monkey = new TextureManager("data/graphics/png/monkey.png",
				"data/graphics/xml/monkey.xml");

		font = new AVFont("data/fonts/font.png", "data/fonts/font.xml", 3);
		fontNumbers = new AVFont("data/fonts/fontnumbers.png",
				"data/fonts/fontnumbers.xml", 3);
		
		// Built with RGBA8888 and no mipmaps (false), unlike the plain loadTexture.
		light = new Texture(Gdx.files.internal("data/graphics/png/light.png"),
				Format.RGBA8888, false);
		shadow = new Texture(
				Gdx.files.internal("data/graphics/png/shadow.png"),
				Format.RGBA8888, false);
		
		// This order, not the field order, fixes the vehicle indices: 1 is sofa and 2 is
		// fishTruck. At LOW quality it rebuilds the same array that loadCorrectTextures has just
		// made.
		vehicles = new TextureManager[10];
		vehicles[0]=mobilityScooter;
		vehicles[1]=sofa;
		vehicles[2]=fishTruck;
		vehicles[3]=buggy;
		vehicles[4]=dodgem;
		vehicles[5]=sidecar;
		vehicles[6]=handCar;
		vehicles[7]=tank;
		vehicles[8]=sportsCar;
		vehicles[9]=wool;
	}

	/**
	 * Each group is handled in two passes: dispose and null every entry not for the current
	 * selection, then load the current one if its slot is empty. A repeat call with unchanged
	 * settings therefore loads nothing. Moving from level 1 to 3, for example, disposes repeat[1],
	 * level[1] and back[1] and loads the three index-3 entries. A level outside 0–4, or a vehicle
	 * outside 0–9, leaves its whole group disposed and null.
	 */
	public static void loadCorrectTextures() {
		for (int i = 0; i < repeat.length; i++) {
			// The null check skips slots never filled or already freed.
			if (repeat[i]!=null&&i != Settings.level) {
				repeat[i].dispose();
				repeat[i] = null;
			}
		}

		// Only the branch for the current level can load, and only into an empty slot.
		if (Settings.level == 0 && repeat[0] == null) {
			repeat[0] = loadTexture("data/graphics/png/repeatcountry.png");
			repeat[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[0].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		} else if (Settings.level == 1 && repeat[1] == null) {
			repeat[1] = loadTexture("data/graphics/png/repeatsnow.png");
			repeat[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[1].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		} else if (Settings.level == 2 && repeat[2] == null) {
			repeat[2] = loadTexture("data/graphics/png/repeatmountain.png");
			repeat[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[2].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			
		} else if (Settings.level == 3 && repeat[3] == null) {
			repeat[3] = loadTexture("data/graphics/png/repeatvolcano.png");
			repeat[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[3].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		} else if (Settings.level == 4 && repeat[4] == null) {
			repeat[4] = loadTexture("data/graphics/png/repeatcity.png");
			repeat[4].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			repeat[4].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		}
		for (int i = 0; i < level.length; i++) {
			if (level[i]!=null&&i != Settings.level) {
				level[i].dispose();
				level[i] = null;
			}
		}

		if (Settings.level == 0 && level[0] == null) {
			level[0] = new TextureManager("data/graphics/png/propscountry.png",
					"data/graphics/xml/propscountry.xml");
		} else if (Settings.level == 1 && level[1] == null) {
			level[1] = new TextureManager("data/graphics/png/propsarctic.png",
					"data/graphics/xml/propsarctic.xml");
		} else if (Settings.level == 2 && level[2] == null) {
			level[2] = new TextureManager(
					"data/graphics/png/propsmountain.png",
					"data/graphics/xml/propsmountain.xml");
		} else if (Settings.level == 3 && level[3] == null) {
			// Area 3 loads its own copy of the mountain props here rather than sharing level[2]'s
			// instance.
			level[3] = new TextureManager(
					"data/graphics/png/propsmountain.png",
					"data/graphics/xml/propsmountain.xml");
		} else if (Settings.level == 4 && level[4] == null) {
			level[4] = new TextureManager("data/graphics/png/propscity.png",
					"data/graphics/xml/propscity.xml");
		}

		// Background atlases go through the same dispose-then-load passes.
		for (int i = 0; i < back.length; i++) {
			if (back[i]!=null&&i != Settings.level) {
				back[i].dispose();
				back[i] = null;
			}
		}

		if (Settings.level == 0 && back[0] == null) {
			back[0] = new TextureManager("data/graphics/png/backcountry.png",
					"data/graphics/xml/backcountry.xml");
		} else if (Settings.level == 1 && back[1] == null) {
			back[1] = new TextureManager("data/graphics/png/backsnow.png",
					"data/graphics/xml/backsnow.xml");
		} else if (Settings.level == 2 && back[2] == null) {
			back[2] = new TextureManager(
					"data/graphics/png/backmountains.png",
					"data/graphics/xml/backmountains.xml");
		} else if (Settings.level == 3 && back[3] == null) {
			back[3] = new TextureManager(
					"data/graphics/png/backvolcano.png",
					"data/graphics/xml/backvolcano.xml");
		} else if (Settings.level == 4 && back[4] == null) {
			back[4] = new TextureManager("data/graphics/png/backcity.png",
					"data/graphics/xml/backcity.xml");
		}

		

		// The vehicle atlases are separate fields, so each is checked against its index by hand;
		// these numbers must match the vehicles order at the end.
		if (mobilityScooter!=null&&Settings.currentBike != 0) {
			mobilityScooter.dispose();
			mobilityScooter = null;
		}
		if (sofa!=null&&Settings.currentBike != 1) {
			sofa.dispose();
			sofa = null;
		}
		if (fishTruck!=null&&Settings.currentBike != 2) {
			fishTruck.dispose();
			fishTruck = null;
		}
		if (buggy!=null&&Settings.currentBike != 3) {
			buggy.dispose();
			buggy = null;
		}
		if (dodgem!=null&&Settings.currentBike != 4) {
			dodgem.dispose();
			dodgem = null;
		}
		if (sidecar!=null&&Settings.currentBike != 5) {
			sidecar.dispose();
			sidecar = null;
		}
		if (handCar!=null&&Settings.currentBike != 6) {
			handCar.dispose();
			handCar = null;
		}
		if (tank!=null&&Settings.currentBike != 7) {
			tank.dispose();
			tank = null;
		}
		if (sportsCar!=null&&Settings.currentBike != 8) {
			sportsCar.dispose();
			sportsCar = null;
		}
		if (wool!=null&&Settings.currentBike != 9) {
			wool.dispose();
			wool = null;
		}

		// Loads the current vehicle's atlas only if it is not already loaded.
		switch(Settings.currentBike){
		case 0:
			if (mobilityScooter == null) {
				mobilityScooter = new TextureManager("data/graphics/png/mobilityscooter.png","data/graphics/xml/mobilityscooter.xml");
			}
			break;
		case 1:
			if (sofa == null) {
				sofa= new TextureManager("data/graphics/png/sofa.png","data/graphics/xml/sofa.xml");
			}
			break;
		case 2:
			if (fishTruck == null) {
				fishTruck= new TextureManager("data/graphics/png/fishtruck.png","data/graphics/xml/fishtruck.xml");
			}
			break;
		case 3:
			if (buggy == null) {
				buggy= new TextureManager("data/graphics/png/buggy.png","data/graphics/xml/buggy.xml");
			}
			break;
		case 4:
			if (dodgem == null) {
				dodgem= new TextureManager("data/graphics/png/dodgem.png","data/graphics/xml/dodgem.xml");
			}
			break;
		case 5:
			if (sidecar == null) {
				sidecar= new TextureManager("data/graphics/png/sidecar.png","data/graphics/xml/sidecar.xml");
			}
			break;
		case 6:
			if (handCar == null) {
				handCar= new TextureManager("data/graphics/png/handcar.png","data/graphics/xml/handcar.xml");
			}
			break;
		case 7:
			if (tank == null) {
				tank= new TextureManager("data/graphics/png/tank.png","data/graphics/xml/tank.xml");
			}
			break;
		case 8:
			if (sportsCar == null) {
				sportsCar= new TextureManager("data/graphics/png/sportscar.png","data/graphics/xml/sportscar.xml");
			}
			break;
		case 9:
			if (wool == null) {
				wool= new TextureManager("data/graphics/png/wool.png","data/graphics/xml/wool.xml");
			}
			break;
		}
		// Rebuilt from the fields because they were just reassigned; the previous array would
		// still point at disposed atlases.
		vehicles = new TextureManager[10];
		vehicles[0]=mobilityScooter;
		vehicles[1]=sofa;
		vehicles[2]=fishTruck;
		vehicles[3]=buggy;
		vehicles[4]=dodgem;
		vehicles[5]=sidecar;
		vehicles[6]=handCar;
		vehicles[7]=tank;
		vehicles[8]=sportsCar;
		vehicles[9]=wool;
		
	}

}
