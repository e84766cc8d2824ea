/*
 * Runs the game's top-level flow: loading settings and assets, choosing the first screen,
 * switching screens, and turning platform events into changes to the shared static Settings.
 * Purchases, AdColony video rewards and Google Play quest rewards all reach this class through the
 * callback interfaces it implements. Each of them adds to Settings counters and saves. Screen
 * changes either go through setScreen, which pauses, disposes and saves before swapping, or are
 * queued as transitions on the current screen. pause and resume work as a pair: pause shows a
 * preloader and resume removes it.
 */
package com.sytera.agr;

import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import com.sytera.agr.inapp.InAppPurchases;
import com.sytera.agr.screens.GameScreen;
import com.sytera.agr.screens.ItemScreen;
import com.sytera.agr.screens.LevelScreen;
import com.sytera.agr.screens.QuestRewardScreen;
import com.sytera.agr.screens.VehicleScreen;
import com.sytera.agr.screens.VehicleUpgradeScreen;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.googleplay.LoadHandler;
import com.sytera.googleplay.QuestCompletedListener;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.InAppCallback;
import com.sytera.libgdxparts.Screen;
import com.sytera.sound.SoundPlayer;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

public class BikeGame extends Game implements InAppCallback, AdColonyListener, LoadHandler, QuestCompletedListener {

	/**
	 * Logical screen size used by the game; setScreenSize keeps the height at 480 and scales the
	 * width.
	 */
	private static int SCREEN_WIDTH = 800;
	private static int SCREEN_HEIGHT = 480;
    /**
     * One-shot flag: setting it false skips the preloader on the next pause only.
     */
    private boolean canShowPreLoader = true;

	public BikeGame(AndroidActivityBase activity, SoundPlayer soundPlayer) {
		super(activity, soundPlayer);
		AVTextObject.setSpace(12);
		AVTextObject.setSpacing(-2);
		// Registers this game as the purchase callback, so new purchases reach handleNewPurchases.
		activity.setInAppHandler(this);
		// Devices whose real height is below 480 pixels get low quality; all others get high
		// quality.
		if (ACTUAL_SCREEN_HEIGHT < 480){
			Settings.quality = Settings.Quality.LOW;
		} else {
			Settings.quality = Settings.Quality.HIGH;
		}
		
		
		
	}
	
    public static int getScreenWidth(){
    	return SCREEN_WIDTH;
    }
    
    public static int getScreenHeight(){
    	return SCREEN_HEIGHT;
    }

    public void setCanShowPreLoader(boolean canShow){
        this.canShowPreLoader = canShow;
    }

	/**
	 * Keeps the aspect ratio at a fixed height of 480. For example, w=1920 and h=1080 give a ratio
	 * of about 0.444 and a width of (int)853.33 = 853.
	 */
	public static void setScreenSize(int w, int h){
		SCREEN_HEIGHT = 480;
		float heightRatio = 480f / h;
		SCREEN_WIDTH = (int)(w * heightRatio);
	}
	
	
    public void testInAppPurchases(){
    	Settings settings = new Settings();
        boolean bought = false;
    	// The loop skips the last code in the list. For each code it credits Settings.money with
    	// values[i] once for every unit the store reports beyond what was already processed. For
    	// example, 3 bought and 1 processed add values[i] twice, and then 3 is stored as
    	// processed.
    	for (int i = 0; i < InAppPurchases.codes.length - 1; i++){
    		int purchased = getBase().getAmountPurchased(InAppPurchases.codes[i]);
    		int processed = settings.getAmountPurchased(InAppPurchases.codes[i]);
    		while (processed < purchased){
                bought = true;
    			processed++;
    			Settings.money += InAppPurchases.values[i];
    		}
    		// The stored count is set to the store's count even when that count is lower, so the
    		// next comparison starts from the store's number.
    		settings.setAmountPurchased(InAppPurchases.codes[i], purchased);
    	}
    	// Index 6 is a one-time bundle guarded by boughtResources. It adds money, three of each
    	// consumable, and unlocks bike 5, and it is never applied twice after the flag is saved.
    	if (!Settings.boughtResources){
    		int purchased = getBase().getAmountPurchased(InAppPurchases.codes[6]);
    		if (purchased > 0){
                bought = true;
    			Settings.money += InAppPurchases.values[6];
    			Settings.boughtBrace += 3;
    			Settings.boughtMagnet += 3;
    			Settings.boughtFuel += 3;
    			Settings.boughtResources = true;
    			Settings.unlockedBike[5] = true;
    		}
    	}
    	Settings.save();
        // When something was credited and the current screen is one of these four types, a fresh
        // instance of the same screen type replaces it at the end of a transition.
        if (bought && screen instanceof VehicleScreen){
            CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode(){
                @Override
                public void codeToRun() {
                    setScreen(new VehicleScreen(BikeGame.this));
                }
            });
            screen.addTransition(cd);
        } else if (bought && screen instanceof LevelScreen){
            CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode(){
                @Override
                public void codeToRun() {
                    setScreen(new LevelScreen(BikeGame.this));
                }
            });
            screen.addTransition(cd);
        } else if (bought && screen instanceof VehicleUpgradeScreen){
            CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode(){
                @Override
                public void codeToRun() {
                    setScreen(new VehicleUpgradeScreen(BikeGame.this));
                }
            });
            screen.addTransition(cd);
        } else if (bought && screen instanceof ItemScreen){
            CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode(){
                @Override
                public void codeToRun() {
                    setScreen(new ItemScreen(BikeGame.this));
                }
            });
            screen.addTransition(cd);
        }

    }
    
    @Override
    public void resume(){
    	super.resume();
        if (getBase() != null) {
            // Removes the preloader that pause may have shown.
            getBase().removePreloader();
        }
    }

	@Override
	public Screen getStartScreen() {
		
		// Settings are loaded only if not already loaded, so the opens counter is not reset.
		if (!Settings.loaded){
			Settings.load();
		}
		Settings.opens ++;

        if (getBase().getGooglePlay().isAvailable()){
            // Sign-in errors are swallowed, so startup goes on without Google Play.
            try{
                getBase().getGooglePlay().signIn();
            } catch (Exception e){

            }
        }

        Screen screen = null;

		// first launch goes straight into a game
		if (Settings.opens == 1){
			screen = new GameScreen(this, true);
		} else {
			// Only later launches start background track 0 and open the level screen; the first
			// launch's GameScreen is built with true and without starting this track.
			soundPlayer.startBGM(0);
            screen = new LevelScreen(this);
		}
		
		return screen;
	}
	
	public void endGame(){			
		getBase().endGame();
	}
	
	@Override
	public void setScreen(Screen screen){	
		// The old screen is paused and disposed, and settings are saved, before the new screen is
		// assigned. this.screen must not be null when this is called.
		this.screen.pause();
		this.screen.dispose();
		Settings.save();
		this.screen = screen;
	}
	
	@Override
	public void create() {
		Settings.load();
		
		soundPlayer.loadSounds();
        Assets.load();

        // Remote ads are requested; the two slots added below are registered as defaults from
        // bundled images.
        DynamicAdLoader.loadAds(this, "http://ads.example/a/ad/3.json");

        Slot menu1 = new Slot();
        menu1.active = true;
        menu1.adurl = "com.sytera.angrygranrun";
        menu1.slotid = "menu1";
        menu1.imgurl = "data/ads/menu1.png";
        DynamicAdLoader.addDefault(menu1);

        Slot finish1 = new Slot();
        finish1.active = true;
        finish1.adurl = "com.sytera.angrygrantoss";
        finish1.slotid = "finish1";
        finish1.imgurl = "data/ads/finish1.png";
        DynamicAdLoader.addDefault(finish1);

        // The quest listener is set before super.create(), so quest callbacks have a receiver from
        // the start.
        getBase().getGooglePlay().setQuestCompletedListener(this);

		super.create();
        if (getBase() != null) {
            getBase().removePreloader();
        }

        // The reward link is made only when the activity supports AdColony; otherwise
        // giveReward(int) is never called by video rewards.
        if (base instanceof AdColonyInterface){
        	((AdColonyInterface)base).setAdColonyRewardListener(this);
        }
    }
	
	@Override
	public void save(){
		
	}
	
	@Override
	public void pause(){
		Settings.save();
        // Settings are saved first. The preloader is then shown unless it was suppressed, in which
        // case the suppression is used up and reset.
        if (canShowPreLoader){
            base.showPreLoader();
        } else {
            canShowPreLoader = true;
        }
		super.pause();
	}
	
	@Override
	public boolean keyDown(int keycode) {
        // Back is passed to the current screen. Returning false leaves the event marked as
        // unhandled for libGDX.
        if (keycode == Keys.BACK){
            screen.backPressed();
        }
        return false;
    }

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	
	@Override
	public void handleNewPurchases() {		
		testInAppPurchases();
	}

	@Override
	public void giveReward(int value) {
		// Adds an AdColony video reward to the player's money; it is saved on the next save.
		Settings.money += value;
	}

    @Override
    public void onLoad(String data) {
    }

    @Override
    public void giveReward(String key, String reward) {
        Gdx.app.log("QUEST","in game giving reward + key = -" + key + "-");
        // The reward type is matched by substring, so one key can match several types. For
        // example, key "daily_fuel" with reward "5" adds 5 to boughtFuel. A reward that is not a
        // number throws NumberFormatException from parseInt before Settings.save runs.
        if (key.contains("fuel")){
            Gdx.app.log("QUEST","got fuel + " + Integer.parseInt(reward));
            Settings.boughtFuel += Integer.parseInt(reward);
        }
        if (key.contains("magnet")){
            Gdx.app.log("QUEST","got magnet + " + Integer.parseInt(reward));
            Settings.boughtMagnet += Integer.parseInt(reward);
        }
        if (key.contains("brace")){
            Gdx.app.log("QUEST","got brace + " + Integer.parseInt(reward));
            Settings.boughtBrace += Integer.parseInt(reward);
        }
        if (key.contains("money")){
            Gdx.app.log("QUEST","got money + " + Integer.parseInt(reward));
            Settings.money += Integer.parseInt(reward);
        }
        Settings.save();
    }

    @Override
    public void showQuestCompleted(final String name, final String description) {
        // During a game, the quest is queued on the game screen. Elsewhere, a zero-duration
        // transition replaces the screen with a reward screen that receives the current screen.
        if (screen instanceof GameScreen){
            ((GameScreen)screen).queueQuest(name, description);
        } else {
            Gdx.app.log("QUEST", "in game showing reward");
            CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode(){
                @Override
                public void codeToRun() {
                    // this.screen is assigned directly rather than through setScreen, so the
                    // previous screen is not paused, disposed or saved here.
                    BikeGame.this.screen = new QuestRewardScreen(BikeGame.this, name, description, BikeGame.this.screen);
                }
            });
            cd.setDuration(0);
            screen.addTransition(cd);
        }
    }
}
