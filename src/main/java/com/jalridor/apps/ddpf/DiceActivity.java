/*
 * Rolls a d4, d6, d8, d12 or d20 on a watch, started by a button tap or by tilting the device past
 * a threshold on the x axis. rolldice sets a rolling flag, shows the die image, starts a shake
 * animation and a dice sound, then posts a countdown message to a Handler. The callback replaces
 * the shown result with a new random number every 100 ms until the countdown reaches zero, which
 * clears the flag and leaves the last number as the result. Accelerometer readings arrive through
 * the legacy SensorListener interface, registered in onCreate, dropped in onPause and registered
 * again in onResume. Ambient mode swaps the background colour.
 */
package com.jalridor.apps.ddpf;

import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DiceActivity extends WearableActivity implements SensorListener
{
    private BoxInsetLayout mContainerView;
    private TextView restext;
    private ImageView res;
    private Random random;
    private static final SimpleDateFormat AMBIENT_DATE_FORMAT =
            new SimpleDateFormat("HH:mm", Locale.US);
    private Button d4,d6,d8,d12,d20;
    private SensorManager sensorMgr;
    private long lastUpdate = -1;
    private float x, y, z;
    private float last_x, last_y, last_z;
    private static final int SHAKE_THRESHOLD = 800;
    private String TAG = "BAS";
    /**
     * Holds at most one playing stream, so a new roll sound replaces any still playing.
     */
    SoundPool dice_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    Timer timer = new Timer();
    private Animation shake;
    Handler handler;
    /**
     * Guards against overlapping rolls: taps and tilts while a countdown is running are ignored
     * until the callback clears it.
     */
    boolean rolling = false;
    int sound_id;
    int stream_id;
    /**
     * Remembers the last die chosen so a tilt rerolls the same die; before any button is tapped, a
     * tilt rolls a d20.
     */
    private int lastDice = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dice);

        mContainerView = (BoxInsetLayout) findViewById(R.id.container);
        sound_id = dice_sound.load(this, R.raw.shakedice, 1);

        handler = new Handler(callback);
        random = new Random();
        res = (ImageView) findViewById(R.id.resultview);
        restext = (TextView) findViewById(R.id.textresult);

        res.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                res.setVisibility(View.GONE);
                restext.setVisibility(View.GONE);
            }
        });

        d4 = (Button) findViewById(R.id.btnD4);
        d4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rolldice(4);
            }
        });

        d6 = (Button) findViewById(R.id.btnD6);
        d6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rolldice(6);
            }
        });

        d8 = (Button) findViewById(R.id.btnD8);
        d8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rolldice(8);
            }
        });

        d12 = (Button) findViewById(R.id.btnD12);
        d12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rolldice(12);
            }
        });

        d20 = (Button) findViewById(R.id.btnD20);
        d20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rolldice(20);
            }
        });

        setAmbientEnabled();
        sensorMgr = (SensorManager) getSystemService(this.SENSOR_SERVICE);

        // The legacy registerListener returns false when the sensor is unavailable.
        boolean accelSupported = sensorMgr.registerListener(this,
                SensorManager.SENSOR_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_GAME);

        if (!accelSupported) {
            // no accelerometer on this device
            sensorMgr.unregisterListener(this,
                    SensorManager.SENSOR_ACCELEROMETER);
        }
    }

    private void rolldice(int dice) {
        // make sure we are not already rolling
        if (!rolling) {
            rolling = true;
            // show correct dice icon for dice chosen
            switch (dice) {
                case 4:
                    res.setImageResource(R.drawable.dd4);
                    break;
                case 6:
                    // The d6 result is shown by image level instead of text, so the label is
                    // cleared.
                    restext.setText("");
                    res.setImageResource(R.drawable.dice_sides_d6);
                    break;
                case 8:
                    res.setImageResource(R.drawable.dd8);
                    break;
                case 12:
                    res.setImageResource(R.drawable.dd12);
                    break;
                case 20:
                    res.setImageResource(R.drawable.dd20);
                    break;
            }
            res.setVisibility(View.VISIBLE);
            restext.setVisibility(View.VISIBLE);
            // shake both the result image and the result label at the same time
            shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            // The same Animation instance is attached to both views so they shake in step.
            res.setAnimation(shake);
            restext.setAnimation(shake);

            // When the animation starts, we start roll the dice
            shake.start();
            // Left and right volume 1, priority 0, no looping, normal playback rate.
            stream_id = dice_sound.play(sound_id, 1, 1, 0, 0, 1);
            lastDice = dice;
            // Starts the countdown at 6: the callback handles messages carrying 6 down to 0, seven
            // updates about 100 ms apart, so a roll lasts roughly 0.7 s.
            handler.sendMessageDelayed(Message.obtain(handler, 0, new Integer(6)), 100);
        }
    }

    /**
     * Runs on the thread that created handler (the UI thread in onCreate), so it can update the
     * views directly.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int lastdice = lastDice;
            // nextInt(n) returns 0..n-1, so adding 1 gives a face from 1 to n; for a d8, 0..7
            // becomes 1..8.
            int randomInt = random.nextInt(lastdice) + 1;

            restext.setText("" + randomInt);
            if (lastdice == 6) {
                restext.setText("");
                // Faces 1..6 map to image levels 0..5 of the d6 drawable.
                res.setImageLevel(randomInt - 1);
            }
            // Each message carries the number of further updates still to schedule.
            int cycles_left = ((Integer)msg.obj).intValue();
            if (cycles_left > 0) {

                handler.sendMessageDelayed(Message.obtain(handler, 0, new Integer(cycles_left - 1)), 100);
            } else
            {
                // Only the final, zero-count message ends the roll, leaving its number on screen.
                rolling = false;
            }

            return true;
        }
    };

    protected void onResume() {
        // sensorMgr is null only after onPause, so the first onResume after onCreate keeps the
        // existing registration instead of registering twice.
        if (sensorMgr == null)
        {
            sensorMgr = (SensorManager) getSystemService(this.SENSOR_SERVICE);
            boolean accelSupported = sensorMgr.registerListener(this,
                    SensorManager.SENSOR_ACCELEROMETER,
                    SensorManager.SENSOR_DELAY_GAME);
            if (!accelSupported) {
                // no accelerometer on this device
                sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
            }
        }
        dice_sound.resume(stream_id);
        super.onResume();
    }

    protected void onPause() {
        if (sensorMgr != null) {
            sensorMgr.unregisterListener(this,
                    SensorManager.SENSOR_ACCELEROMETER);
            // Clearing the reference is the signal onResume uses to register again.
            sensorMgr = null;
        }
        dice_sound.pause(stream_id);
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The Timer thread is stopped here so it does not outlive the activity.
        timer.cancel();
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        updateDisplay();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        updateDisplay();
    }

    @Override
    public void onExitAmbient() {
        updateDisplay();
        super.onExitAmbient();
    }

    private void updateDisplay() {
        if (isAmbient()) {
            mContainerView.setBackgroundColor(getResources().getColor(R.color.darkerred));
        } else {
            mContainerView.setBackgroundColor(getResources().getColor(R.color.lightgreen));
        }
    }

    class Roll extends TimerTask
    {
        public void run()
        {
            handler.sendEmptyMessage(0);
        }
    }

    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    public void onSensorChanged(int sensor, float[] values) {
        if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
            // only allow one update every 100ms.
            if ((curTime - lastUpdate) > 100) {
                // lastUpdate starts at -1, so the first reading always passes the 100 ms gate and
                // diffTime is the full clock value.
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
                x = values[SensorManager.DATA_X];
                y = values[SensorManager.DATA_Y];
                z = values[SensorManager.DATA_Z];

                // we check for direction on the x-axis, in this case left or right.
                if (Round(x,4) > 10.0) {
                    Log.d("sensor", "X Right axis: " + x);
                    // A sideways tilt beyond 10 on the x axis rerolls the last die; readings that
                    // keep arriving during a roll are dropped by the rolling guard.
                    rolldice(lastDice);
                } else if (Round(x,4) < -10.0) {
                    Log.d("sensor", "X Left axis: " + x);
                    rolldice(lastDice);
                }

                float speed = Math.abs(x + y + z - last_x - last_y - last_z)
                        / diffTime * 10000;
                if (speed > SHAKE_THRESHOLD) {
                }
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }

    /**
     * Rounds to Rpl decimal places by scaling, rounding to an integer and scaling back. With Rpl
     * 4, 10.00004 becomes 100000.4, rounds to 100000, and returns 10.0, which does not pass the
     * strict greater-than-10 check.
     */
    public static float Round(float Rval, int Rpl)
    {
        float p = (float)Math.pow(10,Rpl);
        Rval = Rval * p;
        // Math.round on a float yields an int, which is widened back to float here.
        float tmp = Math.round(Rval);
        return (float)tmp/p;
    }

}
