package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Holds the run state shared by the scene logic: speed limits, tilt bounds, hook struggle, prize
 * banners and perk flags. The nested SceneMind reads and writes these fields every frame.
 */
public final class Minds {

	Texture EpisodeUnlocked;
	Texture prize_1000coins;
	Texture prize_250coins;
	Texture prize_jackpot;
	Texture prize_1star;
	Texture prize_2star;
	Texture tutorial_image;

	float velocity = 11.5f;
	float max_velocity = 13.5f;
	float min_velocity = 4.5f;
	float distance = 0;

	int ax = 0;
	int ay = 0;
	float old_acc_x;
	float old_acc_y;
	float old_acc_z = 0;

	/**
	 * hook_struggle fills the shake meter against this limit. A struggle of 750 fills half of the
	 * 128 px meter, 64 px.
	 */
	float hook_struggle_limit = 1500;
	float hook_struggle = 0.0f;

	float SharkScore = 0;

	boolean move = false;
	boolean do_coinmeter_flash = false;
	boolean do_danger = false;
	boolean caught = false;

	boolean show_dialog = false;
	boolean show_prize = false;
	boolean die = false;
	boolean start_blasting = false;
	short prize;

	boolean show_perk1 = false;
	boolean show_perk2 = false;
	boolean show_perk3 = false;
	boolean show_perk4 = false;
	boolean show_perk5 = false;
	boolean show_perk6 = false;
	boolean show_perk7 = false;
	boolean show_perk8 = false;

	boolean show_perk = false;

	boolean show_tut_image = false;

	/**
	 * Distance step of the shark on the radar. The icon is drawn 12 px further left per step, and
	 * 0 switches the radar to the pulsing alert.
	 */
	short shark_position = 2;

	boolean gizmoishurt = false;
	String deathiconpath = "data/Menus/icopause.png";

/**
 * Per-frame logic for the running scene. It either drives play and the HUD or, once show_dialog is
 * set, runs the pause/death dialog and its sub-dialogs. Everything is frame-counted, so animation
 * speed follows the frame rate.
 */
class SceneMind implements Mind {

	    Timer deathtimer;

		GizmoGame game;
		Engine gamescreen;
		BitmapFont smallfont;
		BitmapFont bigfont;
		Scene currscene;
		DieDialog ddlg;
		AlertDialog nocoins;
		AlertDialog perkinfo;
		AlertDialog quitdlg;
		ShopDialog shopdlg;
		private SpriteBatch hudbatch;
		private OrthographicCamera camera2d;
		int click;
		Texture pauze;
		Texture radar_beam;
		Texture radar_fine;
		Texture shakebottom;
		Texture shakemid;
		Texture shaketop;
		Texture sharkicon;
		Texture play;
		Texture coin;
		Texture star;
		Texture danger;

		Sprite starfadesprite;

		Texture radar_alert;
		Texture blast_button;

		boolean show_alertdlg = false;
		boolean show_quitdlg = false;
		boolean show_perkinfo = false;
		boolean show_shop = false;
		boolean accelerometer_present = false;

		Sound helpme;

		// Audio clips here

		Music theme;
		Sound comrade;
		boolean playonce1 = false;

		int curr_w;
		int curr_h;

		boolean changethumb = true;
		boolean dostarfade = true;
		boolean dunce = false;
		float guagemaxcolor = 0.0f;
		float guagemaxadder = 0.1f;
		float dangerfade = 0.0f;

		float ddlgfade = 0;
		float perkicon_x = 0.0f;

		float coinscale = 0.0f;

		float prize_y = 0.0f;
		float prize_fade = 1.0f;

		float fadezoom = 0.0f;

		float tutfade = 0.0f;

		float radar_angle = 0;

		int showtutcnt = 0;

		@Override
		public void onRender(Prop me, GL10 gl) {


			// Play mode: input, then the HUD, all inside one hudbatch begin/end pair.
			if (show_dialog == false) {
	
				// Keyboard controls only apply without an accelerometer. The else-if chain means
				// only one key acts per frame. ax and ay block moving further toward an edge
				// already reached.
				if (accelerometer_present == false) {
					if (Gdx.input.isKeyPressed(Keys.UP) && ay != 1) {
						currscene.CollisionReceiver.position.y += 1.5;
						currscene.CollisionReceiver.rotation.x += 1;
	
					} else if (Gdx.input.isKeyPressed(Keys.DOWN) && ay != -1) {
						currscene.CollisionReceiver.position.y -= 1.5;
						currscene.CollisionReceiver.rotation.x -= 1;
	
					} else if (Gdx.input.isKeyPressed(Keys.LEFT) && ax != -1) {
						currscene.CollisionReceiver.position.x -= 1.5;
						currscene.CollisionReceiver.rotation.y += 1;
					} else if (Gdx.input.isKeyPressed(Keys.RIGHT) && ax != 1) {
						currscene.CollisionReceiver.position.x += 1.5;
						currscene.CollisionReceiver.rotation.y -= 1;
					} else if (Gdx.input.isKeyPressed(Keys.Z)
							&& velocity < max_velocity) {
						velocity += 0.25f;
					} else if (Gdx.input.isKeyPressed(Keys.S)
							&& velocity > min_velocity) {
						velocity -= 0.25f;
					} else if (Gdx.input.isKeyPressed(Keys.SPACE)) {
						hook_struggle += 250;
					}
	
				} else {
					// Tilt is sampled only while caught on the hook, where it feeds the struggle.
					if (caught) {
						old_acc_y = (float) Gdx.input.getAccelerometerY();
						old_acc_x = (float) Gdx.input.getAccelerometerX();
						old_acc_z = (float) Gdx.input.getAccelerometerZ();
					}
				}
	
				camera2d.update();
	
				gl.glDisable(GL10.GL_CULL_FACE);
	
				hudbatch.begin();
	
				// Opening star burst. fadezoom grows 0.02 per frame and stops at 0.5, so it lasts
				// 25 frames. The title text shifts to a larger vertical offset after 0.4.
				if (dostarfade == true) {
	
					starfadesprite.draw(hudbatch);
					starfadesprite.scale(fadezoom);
					starfadesprite.rotate(fadezoom * 5);
					fadezoom += 0.02f;
	
					if (fadezoom >= 0.5f)
						dostarfade = false;
	
					bigfont.setScale(fadezoom * 4.0f);
					if (fadezoom <= 0.4f) {
						bigfont.draw(hudbatch, "Run Snowden, RUN!", curr_w / 4
								- (fadezoom * 250), curr_h / 3 - (fadezoom * 100));
					} else {
						bigfont.draw(hudbatch, "Run Snowden, RUN!", curr_w / 4
								- (fadezoom * 250), curr_h / 3 - (fadezoom * 200));
					}
				}
	
				// With the shark still away and nothing hurting, the danger overlay fades out at
				// 0.01 per frame, 100 frames from full. Otherwise it is pinned at full strength.
				if (shark_position != 0 && gizmoishurt == false
						&& do_danger == false) {
					if (dangerfade > 0) {
	
						hudbatch.setColor(1, 1, 1, dangerfade);
						hudbatch.draw(danger, 0, 0, curr_w, curr_h);
						hudbatch.setColor(1, 1, 1, 1);
						dangerfade -= 0.01f;
					}
				} else {
					dangerfade = 1.0f;
					hudbatch.draw(danger, 0, 0, curr_w, curr_h);
					if (caught) {
						hudbatch.draw(shakebottom, (curr_w / 2) - 64,
								(curr_h / 2) - 108, 128, 128);
						// The meter is drawn from the bottom of a 128 px texture region. Its
						// height is 128 / limit * struggle; the middle layer is 2 px taller so it
						// shows as a rim above the top layer.
						hudbatch.draw(shakemid, (curr_w / 2) - 64,
								(curr_h / 2) - 108, 0, 128 - (((int) (128 / hook_struggle_limit * hook_struggle) + 2)), 128,
								((int) (128 / hook_struggle_limit * hook_struggle)) + 2);
						hudbatch.draw(shaketop, (curr_w / 2) - 64,
								(curr_h / 2) - 108, 0, 128 - (int) (128 / hook_struggle_limit * hook_struggle), 128, (int) (128 / hook_struggle_limit * hook_struggle));
					}
				}
	
				hudbatch.draw(pauze, 0, curr_h - 64, 64, 64);
	
				// Coin pulse: the icon grows 1 px per frame for 12 frames, up to 40 px. Then it
				// snaps back to 28 and the font scale is reset.
				if (do_coinmeter_flash == true) {
					if (coinscale < 12) {
						coinscale += 1;
					} else {
						do_coinmeter_flash = false;
						smallfont.setScale(1);
						coinscale = 0.0f;
					}
	
					hudbatch.draw(coin, 80, curr_h - 32, 28 + coinscale,
							28 + coinscale);
					// Only episodes 1 to 3 show a count. Any other episode value draws the icon
					// alone.
					if (Globals.current_selected_episode == 1) {
						smallfont.draw(hudbatch, "x " + Globals.ep1_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 2) {
						smallfont.draw(hudbatch, "x " + Globals.ep2_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 3) {
						smallfont.draw(hudbatch, "x " + Globals.ep3_coin_total_count,
								108, curr_h - 10);
					}
				} else {
					hudbatch.draw(coin, 80, curr_h - 32, 28, 28);
					if (Globals.current_selected_episode == 1) {
						smallfont.draw(hudbatch, "x " + Globals.ep1_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 2) {
						smallfont.draw(hudbatch, "x " + Globals.ep2_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 3) {
						smallfont.draw(hudbatch, "x " + Globals.ep3_coin_total_count,
								108, curr_h - 10);
					}
	
				}
				hudbatch.draw(star, 80, curr_h - 64, 28, 28);
	
				// The shown distance is the stored best plus this run's distance, not this run
				// alone.
				if (Globals.current_selected_episode == 1) {
					smallfont.draw(hudbatch,
							": " + (Globals.ep1_distance + distance), 108, curr_h - 38);
				} else if (Globals.current_selected_episode == 2) {
					smallfont.draw(hudbatch, ": " + (Globals.ep2_distance + distance),
							108, curr_h - 38);
				} else if (Globals.current_selected_episode == 3) {
					smallfont.draw(hudbatch, ": " + (Globals.ep3_distance + distance),
							108, curr_h - 38);
				}
	
				// Each banner uses the same timeline: it slides up 2 px per frame until past 15 (8
				// frames), holds until prize_y reaches 60 (44 more frames), then fades at 0.05 per
				// frame (20 frames).
				if (show_prize == true) {
					// The episode-unlocked banner (-256) is a separate if, not part of the chain
					// below, so it is checked first. The other prizes use codes -1 to 3.
					if (prize == -256) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(EpisodeUnlocked, curr_w / 2 - 128,
									prize_y, 256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(EpisodeUnlocked, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(EpisodeUnlocked,
											curr_w / 2 - 128, 15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									// When any banner ends, the unlocked banner is queued if an
									// episode's coin total passed its maximum. dunce makes this
									// happen at most once per SceneMind, and the second end simply
									// clears show_prize.
									if (dunce == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					}
	
					if (prize == -1) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_jackpot, curr_w / 2 - 128,
									prize_y, 256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_jackpot, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_jackpot,
											curr_w / 2 - 128, 15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (dunce == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
	
					} else if (prize == 0) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_1000coins, curr_w / 2 - 128,
									prize_y, 256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_1000coins, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_1000coins,
											curr_w / 2 - 128, 15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (dunce == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					} else if (prize == 1) {
						// Unlike the other prizes, this banner is drawn before prize_y advances,
						// so its first frame sits at the old position.
						if (prize_y <= 15) {
							hudbatch.draw(prize_250coins, curr_w / 2 - 128,
									prize_y, 256, 64);
							prize_y += 2;
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_250coins, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_250coins, curr_w / 2 - 128,
											15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (dunce == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					} else if (prize == 2) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_1star, curr_w / 2 - 128, prize_y,
									256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_1star, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_1star, curr_w / 2 - 128, 15,
											256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (dunce == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					} else if (prize == 3) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_2star, curr_w / 2 - 128, prize_y,
									256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_2star, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_2star, curr_w / 2 - 128, 15,
											256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (dunce == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											dunce = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					}
				}
	
				// Normal radar: the icon sits 12 px per step left of curr_w - 80, so step 2 puts
				// it at curr_w - 104. The beam rotates around its 32,32 centre.
				if (shark_position > 0) {
					hudbatch.draw(radar_fine, curr_w - 100, curr_h - 108, 64, 64);
					hudbatch.draw(sharkicon, curr_w - 80 - (shark_position * 12),
							curr_h - 88, 24, 24);
					hudbatch.draw(radar_beam, curr_w - 100, curr_h - 108, 32, 32,
							64, 64, 1.0f, 1.0f, radar_angle, 0, 0, 128, 128, false,
							false);
				} else {
					// Alert radar: the red channel bounces between about 0.1 and 1.0 in 0.1 steps,
					// and the frame swells with it by up to 3 px.
					if (guagemaxcolor >= 1.0f) {
						guagemaxadder = -0.1f;
					}
					if (guagemaxcolor <= .1f) {
						guagemaxadder = .1f;
					}
	
					guagemaxcolor += guagemaxadder;
					hudbatch.setColor(guagemaxcolor, 0f, 0f, 1.0f);
	
					hudbatch.draw(radar_alert, curr_w - 100, curr_h - 108,
							64 + (guagemaxcolor * 3), 64 + (guagemaxcolor * 3));
					hudbatch.draw(sharkicon, curr_w - 80 - (shark_position * 12),
							curr_h - 88, 24, 24);
					hudbatch.draw(radar_beam, curr_w - 100, curr_h - 108, 32, 32,
							64, 64, 1.0f, 1.0f, radar_angle, 0, 0, 128, 128, false,
							false);
					hudbatch.setColor(1, 1, 1, 1);
				}
	
				// The angle is never wrapped and just keeps growing by 3 degrees per frame.
				radar_angle += 3;
				if (show_tut_image == true) {
					hudbatch.setColor(1, 1, 1, tutfade);
					hudbatch.draw(tutorial_image, 0, 0, curr_w, curr_h);
					hudbatch.setColor(1, 1, 1, 1);
					showtutcnt++;
					if (tutfade < 1)
						tutfade += 0.05f;
	
					// The tutorial overlay fades in over 20 frames and closes itself after 80
					// frames, or as soon as move is set.
					if (showtutcnt > 80 || move) {
						show_tut_image = false;
						showtutcnt = 0;
						tutfade = 0.0f;
					}
				}
	
				if (show_perk7 == true) {
					hudbatch.draw(blast_button, curr_w - 150, 0, 150.0f, 150.0f);
	
					if (playonce1 == false) {
						helpme.play();
						playonce1 = true;
					}
					// Touch coordinates have y pointing down, so y > curr_h - 100 is the bottom
					// strip where the blast button is drawn.
					if (Gdx.input.justTouched() && Gdx.input.getX() > 100
							&& Gdx.input.getY() > curr_h - 100) {
						show_perk7 = false;
						start_blasting = true;
						// show_perk7 was just cleared, so show_perk drops only if no other perk
						// flag is still up.
						if (show_perk1 == false && show_perk2 == false
								&& show_perk3 == false && show_perk4 == false
								&& show_perk5 == false && show_perk6 == false
								&& show_perk7 == false && show_perk8 == false) {
							show_perk = false;
						}
						// Blasting pushes the shark back to step 2 and clears its score.
						SharkScore = 0;
						shark_position = 2;
						comrade.play();
					}
	
					perkicon_x += 50;
				}
				hudbatch.end();
				gl.glEnable(GL10.GL_TEXTURE_2D);
	
				// Pause zone is the top-left 64 px in touch coordinates (y down). This matches the
				// pause icon drawn at curr_h - 64 in batch coordinates (y up).
				if (Gdx.input.justTouched() && Gdx.input.getX() < 64
						&& Gdx.input.getY() < 64) {
					show_dialog = true;
					ddlg.set_caption("Paused");
					gamescreen.haltScene();
					changethumb = true;
				}
			} else {
	
				// Runs once each time the dialog opens. It saves the best distance for the current
				// episode, truncated to int, and all three coin totals, hides ads and pauses the
				// theme.
				if (changethumb == true) {
					ddlg.set_thumbnail(deathiconpath);
					changethumb = false;
					deathtimer.setExpiration(1500);
					if (Globals.current_selected_episode == 1) {
						if (Globals.ep1_distance < distance) {
							Globals.ep1_distance = distance;
							gamescreen.game.link.storeInt("diste1",
									(int) distance);
						}
					} else if (Globals.current_selected_episode == 2) {
						if (Globals.ep2_distance < distance) {
							Globals.ep2_distance = distance;
							gamescreen.game.link.storeInt("diste2",
									(int) distance);
						}
					} else if (Globals.current_selected_episode == 3) {
						if (Globals.ep3_distance < distance) {
							Globals.ep3_distance = distance;
							gamescreen.game.link.storeInt("diste3",
									(int) distance);
						}
					}
	
					gamescreen.game.link.storeInt("coinse1",
							Globals.ep1_coin_total_count);
					gamescreen.game.link.storeInt("coinse2",
							Globals.ep2_coin_total_count);
					gamescreen.game.link.storeInt("coinse3",
							Globals.ep3_coin_total_count);
	
					gamescreen.game.link.hideAdds();
					theme.pause();
				}
	
				// On death the dialog waits for the 1500 timer. Until it expires the method
				// returns early and holds the fade at 0, so nothing is drawn.
				if (die) {
					if (deathtimer.isExpired() == true) {
						gamescreen.haltScene();
					} else {
						ddlgfade = 0;
						return;
					}
				}
				// Clicks count only after the dialog has faded in (0.05 per frame, 20 frames) and
				// no sub-dialog is open.
				if (ddlgfade >= 1) {
					if (Gdx.input.justTouched() && show_alertdlg == false
							&& show_quitdlg == false && show_perkinfo == false
							&& show_shop == false) {
						click = ddlg.is_clicked(Gdx.input.getX(), Gdx.input.getY());
	
						if (click != -1) {
							// Retry resets the scene only after a death. From pause it just
							// resumes where play stopped.
							if (click == DieDialog.AGAIN) {
								theme.play();
								System.gc();
								gamescreen.game.link.showAdds();
								if (die) {
									currscene.resetScene();
								}
								gamescreen.resumeScene();
								show_dialog = false;
								ddlgfade = 0;
								hudbatch.setColor(1, 1, 1, 1);
								changethumb = true;
								return;
							} else if (click == DieDialog.PERK1UPGRADE) {
	
								// The first purchase costs coins from the episode 1 total,
								// whatever episode is selected.
								if (Globals.has_lucky_catfish == false) {
									if (Globals.ep1_coin_total_count >= 250) {
										Globals.ep1_coin_total_count -= 250;
										Globals.has_lucky_catfish = true;
										ddlg.update();
										show_perk = true;
										show_perk1 = true;
	
									}else{
										
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									// Upgrades cost as many episode 1 stars as the current level,
									// up to level 5. Going from level 3 to 4 costs 3 stars. At
									// level 5 with enough stars nothing happens and no alert
									// shows.
									if (Globals.ep1_star_total_count >= Globals.lucky_catfish_level
											&& Globals.lucky_catfish_level < 5) {
										Globals.ep1_star_total_count -= Globals.lucky_catfish_level;
										Globals.lucky_catfish_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.lucky_catfish_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								// Returning skips the dialog draw for this frame, so a click never
								// leaves a half-drawn frame.
								return;
							} else if (click == DieDialog.PERK2UPGRADE) {
								if (Globals.has_mightyworm == false) {
									if (Globals.ep1_coin_total_count >= 500) {
										Globals.ep1_coin_total_count -= 500;
										Globals.has_mightyworm = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.mightyworm_level
											&& Globals.mightyworm_level < 5) {
										Globals.ep1_star_total_count -= Globals.mightyworm_level;
										Globals.mightyworm_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.mightyworm_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK3UPGRADE) {
	
								if (Globals.has_bottomfeeder == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_bottomfeeder = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.bottomfeeder_level
											&& Globals.bottomfeeder_level < 5) {
										Globals.ep1_star_total_count -= Globals.bottomfeeder_level;
										Globals.bottomfeeder_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.bottomfeeder_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK4UPGRADE) {
								if (Globals.has_slippery == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_slippery = true;
										ddlg.update();
										show_perk4 = true;
										show_perk = true;
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.slippery_level
											&& Globals.slippery_level < 5) {
										Globals.ep1_star_total_count -= Globals.slippery_level;
										Globals.slippery_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.slippery_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK5UPGRADE) {
								if (Globals.has_coingreed == false) {
									if (Globals.ep1_coin_total_count >= 250) {
										Globals.ep1_coin_total_count -= 250;
										Globals.has_coingreed = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.coingreed_level
											&& Globals.coingreed_level < 5) {
										Globals.ep1_star_total_count -= Globals.coingreed_level;
										Globals.coingreed_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.coingreed_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK6UPGRADE) {
								if (Globals.has_stargreed == false) {
									if (Globals.ep1_coin_total_count >= 500) {
										Globals.ep1_coin_total_count -= 500;
										Globals.has_stargreed = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.stargreed_level
											&& Globals.stargreed_level < 5) {
										Globals.ep1_star_total_count -= Globals.stargreed_level;
										Globals.stargreed_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.stargreed_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
	
							} else if (click == DieDialog.PERK7UPGRADE) {
	
								if (Globals.has_waterbomb == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_waterbomb = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.waterbomb_level
											&& Globals.waterbomb_level < 5) {
										Globals.ep1_star_total_count -= Globals.waterbomb_level;
										Globals.waterbomb_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.waterbomb_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK8UPGRADE) {
								if (Globals.has_treasurehunter == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_treasurehunter = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.treasurehunter_level
											&& Globals.treasurehunter_level < 5) {
										Globals.ep1_star_total_count -= Globals.treasurehunter_level;
										Globals.treasurehunter_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.treasurehunter_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.QUIT) {
								show_quitdlg = true;
								changethumb = true;
								return;
							} else if (click == DieDialog.PERK1INFO) {
								perkinfo.text = "They say thousands of years ago deep in the Himalayas there lived a warrior Catfish that was nearly immortal. This amulet made in his image will ressurect a warrior where he perishes up to NINE times";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/catfishperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK2INFO) {
								perkinfo.text = "He came to our planet as a tiny egg from outerspace, and soon discovered he was MIGHTIER than other young invertebrates. Eating Mighty Worm will temporarily grant you his powers and turn you into THE FISH OF STEEL!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/mightywormperkicon.png");
								show_perkinfo = true;
								return;
	
							} else if (click == DieDialog.PERK3INFO) {
								perkinfo.text = "It appears Gizmo has some Bottom Feeder in him. This perk activates his dormant Bottom Feeder DNA so he can suck up all coins around him in a given radius. The higher this perk's level the larger the Radius. Now there's a rich meal!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/bottomfeederperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK4INFO) {
								perkinfo.text = "There's nothing some good old-fashioned Elbow Grease can't solve! Get all wet and slippery and escape from those pesky sharks and fish hooks with the greatest of ease!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK5INFO) {
								perkinfo.text = "Double up your coins with this greedy perk! Coin Greed will spawn randomly and when collected all coins picked up will count double! The higher this perk's level, the longer it will last";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK6INFO) {
								perkinfo.text = "Is your starmeter not filling up fast enough? Star Greed can help! It will spawn randomly and when collected you'll earn twice the starmeter points while it's active! The higher this perk's level, the longer it will last";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
	
							} else if (click == DieDialog.PERK7INFO) {
								perkinfo.text = "Sometimes all you need to have in life is a blast! This explosive perk literally blows everything out of the water! Pick it up and wipe everything clean in a given radius. The higher this perk's level, the bigger the blast's radius";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
	
							} else if (click == DieDialog.PERK8INFO) {
								perkinfo.text = "here's nothing some good old-fashioned Elbow Grease can't solve! Get all wet and slippery and escape from those pesky sharks and fish hooks with the greatest of ease!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.SHOP) {
								gamescreen.game.link.shareFB();
								
							}
						} else {
							Gdx.app.log("MTSLOG", "XCLICK = " + Gdx.input.getX()
									+ "YCLICK = " + Gdx.input.getY() + "Detected = "
									+ click);
						}
	
					}
	
	
				} else {
					// The dialog fades in 0.05 per frame until it reaches 1.
					ddlgfade += 0.05f;
				}
				camera2d.update();
				gl.glDisable(GL10.GL_CULL_FACE);
	
				hudbatch.begin();
				ddlg.draw(hudbatch, ddlgfade);
				if (show_alertdlg == true) {
	
					// Touches are ignored here while the quit dialog is open, so one tap cannot
					// hit both dialogs.
					if (Gdx.input.justTouched() == true && show_quitdlg == false) {
						if (nocoins.alt_checkCancelClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							show_alertdlg = false;
	
						} else if (nocoins.alt_checkOkClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							// Confirming the "more coins" alert calls shareFB and leaves the alert
							// open.
							gamescreen.game.link.shareFB();
						}
	
					}
					nocoins.draw(hudbatch);
	
				}
				if (show_quitdlg == true) {
					if (Gdx.input.justTouched() == true) {
						if (quitdlg.alt_checkCancelClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							show_quitdlg = false;
	
						} else if (quitdlg.alt_checkOkClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							// Quitting tears down the scene and theme, clears the selected episode
							// and sets cameback before switching to the main menu. Nothing in this
							// mind may be used after this.
							gamescreen.resetScene();
							gamescreen.disposeScene();
							Globals.current_selected_episode = 0;
							theme.stop();
							theme.dispose();
							Globals.cameback = true;
							gamescreen.game.setScreen(gamescreen.game.mainmenu);
	
						}
					}
					quitdlg.draw(hudbatch);
	
				}
	
				if (show_perkinfo == true) {
					if (Gdx.input.justTouched() == true) {
						if (perkinfo.alt_checkOkClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							show_perkinfo = false;
	
						}
					}
					perkinfo.draw(hudbatch);
	
				}
	
				// The shop stays up until its quit() reports true, and is then dropped without
				// drawing that frame.
				if (show_shop == true) {
					if (shopdlg.quit() == false)
						shopdlg.draw(hudbatch);
					else
						show_shop = false;
				}
	
				hudbatch.end();
				gl.glEnable(GL10.GL_TEXTURE_2D);
			}
	
	
	
		}
	}//SceneMind


}
