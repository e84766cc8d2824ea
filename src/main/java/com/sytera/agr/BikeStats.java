/*
 * Holds the game's tuning and economy values as mutable public static fields: ten vehicles'
 * physics settings, per-vehicle upgrade levels and tiers, prices, level goals and rewards, and
 * several global play settings. The four upgrade-cost methods find a price by using a vehicle's
 * tier for a stat as the row and its current level in that stat as the column of one shared cost
 * table. load() replaces a fixed set of these fields with values from two libGDX Preferences
 * stores. Each stored value defaults to the field's current value, so load() must run once Gdx.app
 * exists and before other code reads the fields.
 */
package com.sytera.agr;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * All state is static and there are no instance members, so every caller reads and writes one
 * shared copy of these values.
 */
public class BikeStats {

    /**
     * Vehicle display names, indexed 0 to 9. The same index selects a vehicle in the stat level,
     * limit and tier arrays and in VEHICLE_COST, which all have ten entries.
     */
    final public static String[] names = new String[]{"Mobility scooter", "Sofa", "Fish truck", "Beach Buggy",
            "Dodgem", "Sidecar", "Railcar", "Tank", "Sportscar", "4x4"};

    /**
     * Current upgrade level of stat 1 for each vehicle. It starts at 0 through Java's array
     * defaults and is used as the column into cost. Because each cost row has ten columns, levels
     * 0 to 9 are priced directly and any higher level falls back to the row's last price.
     */
    static public int[] stat1Level = new int[10];
    /**
     * Current upgrade level of stat 2 per vehicle, used by getUpgrade2Cost in the same way
     * stat1Level is used for stat 1.
     */
    static public int[] stat2Level = new int[10];
    /**
     * Current upgrade level of stat 3 per vehicle, read by getUpgrade3Cost.
     */
    static public int[] stat3Level = new int[10];
    /**
     * Current upgrade level of stat 4 per vehicle, read by getUpgrade4Cost.
     */
    static public int[] stat4Level = new int[10];

    /**
     * Per-vehicle limit for stat 1, set to 10 for all ten vehicles. Nothing in this class compares
     * a level against these limits, and the cost getters do not read them.
     */
    static public int[] stat1Limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    static public int[] stat2Limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    static public int[] stat3Limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    static public int[] stat4Limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};

    /**
     * Price of each vehicle by the index used in names. load() replaces each entry from the key
     * "VEHICLE_COSTS" plus the index, which carries an extra S compared with the field name. For
     * example, entry 3 is read from "VEHICLE_COSTS3".
     */
    static public int[] VEHICLE_COST = new int[]{0, 45000, 90000, 150000, 300000, -1, 1200000, 12000000, 600000,
            800000};
    /**
     * Five prices read back by load() under the keys "LEVEL_COST0" to "LEVEL_COST4". The number of
     * keys read follows this array's length.
     */
    static public int[] LEVEL_COST = new int[]{0, 90000, 300000, 700000, 1000000};

    /**
     * Selects the cost row for each vehicle's stat 1. The values 0 to 6 match the seven rows of
     * cost, so a tier of 7 or more would fail in both the getter and its fallback. Vehicles 4 and
     * 5 share row 4, and vehicles 7, 8 and 9 share row 6.
     */
    static public int[] stat1Tier = new int[]{0, 1, 2, 3, 4, 4, 5, 6, 6, 6};
    static public int[] stat2Tier = new int[]{0, 1, 2, 3, 4, 4, 5, 6, 6, 6};
    static public int[] stat3Tier = new int[]{0, 1, 2, 3, 4, 4, 5, 6, 6, 6};
    static public int[] stat4Tier = new int[]{0, 1, 2, 3, 4, 4, 5, 6, 6, 6};

    /**
     * Upgrade price table with seven rows, one per tier, and ten columns, one per level. Prices
     * rise along each row. It is private and is read only through the four getters.
     */
    static private int[][] cost = new int[][]{{1500, 3500, 8000, 11000, 15000, 20000, 27000, 35000, 45000, 60000},
            {11000, 16000, 22000, 28000, 35000, 42000, 50000, 62000, 70000, 80000},
            {22000, 28000, 35000, 42000, 50000, 62000, 70000, 80000, 90000, 100000},
            {42000, 50000, 62000, 75000, 88000, 100000, 120000, 140000, 170000, 200000},
            {75000, 88000, 100000, 120000, 140000, 170000, 200000, 230000, 260000, 300000},
            {100000, 120000, 140000, 170000, 200000, 230000, 260000, 300000, 350000, 400000},
            {200000, 230000, 260000, 300000, 350000, 400000, 450000, 500000, 650000, 850000}};

    /**
     * Returns the price of the next stat-1 upgrade for vehicle index bike. Example: bike 1 has
     * tier 1, so at level 3 the price is cost[1][3] = 28000. An out-of-range level lands in the
     * catch block.
     */
    static public int getUpgrade1Cost(int bike) {
        try {
            return cost[stat1Tier[bike]][stat1Level[bike]];
        } catch (Exception e) {
            // Fallback for a level past the row, negative or 10 and up, returning the row's last
            // column. Example: bike 1 at level 10 gets cost[1][9] = 80000. If bike itself is out
            // of range, this line indexes stat1Tier[bike] again and the exception leaves the
            // method.
            return cost[stat1Tier[bike]][cost[stat1Tier[bike]].length - 1];
        }

    }

    /**
     * Same lookup as getUpgrade1Cost but with stat2Tier and stat2Level. With the present tables,
     * which are identical for all four stats, it gives the same price for the same level.
     */
    static public int getUpgrade2Cost(int bike) {
        try {
            return cost[stat2Tier[bike]][stat2Level[bike]];
        } catch (Exception e) {
            // Clamps an out-of-range stat-2 level to the row's last price, as in getUpgrade1Cost.
            return cost[stat2Tier[bike]][cost[stat2Tier[bike]].length - 1];
        }

    }

    /**
     * Stat-3 version of the upgrade price lookup, using stat3Tier as the row and stat3Level as the
     * column.
     */
    static public int getUpgrade3Cost(int bike) {
        try {
            return cost[stat3Tier[bike]][stat3Level[bike]];
        } catch (Exception e) {
            // Out-of-range stat-3 levels fall back to the last price of the tier's row.
            return cost[stat3Tier[bike]][cost[stat3Tier[bike]].length - 1];
        }

    }

    /**
     * Stat-4 version of the upgrade price lookup, using stat4Tier as the row and stat4Level as the
     * column.
     */
    static public int getUpgrade4Cost(int bike) {
        try {
            return cost[stat4Tier[bike]][stat4Level[bike]];
        } catch (Exception e) {
            // Out-of-range stat-4 levels fall back to the last price of the tier's row.
            return cost[stat4Tier[bike]][cost[stat4Tier[bike]].length - 1];
        }

    }

    /**
     * Physics settings for one vehicle block begin here, with one group of fields per prefix.
     * load() does not read any of these per-vehicle fields and nothing else in this class uses
     * them, so they keep these initial values unless other code assigns them.
     */
    static public float MOBILITY_ACCEL_VAL = 0.35f;
    static public float MOBILITY_BACK_WHEEL_DENSITY = 3;
    static public float MOBILITY_COLLISION_RADIUS = 100;
    static public float MOBILITY_FRAME_DENSITY = 16;
    static public float MOBILITY_FRONT_WHEEL_DENSITY = 3;
    static public float MOBILITY_FUEL = 0.22f;
    static public float MOBILITY_LEAN_CORRENTION = 0;
    static public float MOBILITY_LEAN_FADEOUT = 1f;
    static public float MOBILITY_LEAN_MULTIPLYER = -10;
    static public float MOBILITY_LEAN_MULTIPLYER_INC = 0.7f;
    static public float MOBILITY_MAX_SPEED = 500;
    static public float MOBILITY_MAX_SPEED_INC = 15;
    static public float MOBILITY_MOTOR_SPEED = 25;
    static public float MOBILITY_REVERSE_LIMIT = 10;
    /**
     * Declared int while most distances elsewhere are float, so any fractional value assigned to
     * it has to be cast and truncated.
     */
    static public int MOBILITY_SUSPENSION_BACK_DISTANCE = 25;
    static public float MOBILITY_SUSPENSION_BASE = 10;
    static public float MOBILITY_SUSPENSION_BASE_INC = 0.6f;
    static public int MOBILITY_SUSPENSION_FRONT_DISTANCE = 25;
    static public float MOBILITY_WHEEL_FRICTION = 0.07f;
    static public float MOBILITY_WHEEL_FRICTION_INC = 0.03f;
    static public float MOBILITY_SPRING_SPEED_MULTIPLIER = 7;
    static public float MOBILITY_SPRING_MAX_SPEED_MULTIPLIER = 4;

    /**
     * Sofa-prefixed settings. Unlike the mobility block, this block also has _INC companions for
     * acceleration, downforce, fuel and motor speed.
     */
    static public float SOFA_ACCEL_VAL = 0.25f;
    static public float SOFA_ACCEL_VAL_INC = 0;
    static public float SOFA_BACK_WHEEL_DENSITY = 6;
    static public float SOFA_COLLISION_RADIUS = 100;
    static public float SOFA_DOWNFORCE = 0;
    static public float SOFA_DOWNFORCE_INC = 0;
    static public float SOFA_FRAME_DENSITY = 8;
    static public float SOFA_FRONT_WHEEL_DENSITY = 6;
    static public float SOFA_FUEL = 0.3f;
    static public float SOFA_FUEL_INC = -0.02f;
    static public float SOFA_LEAN_CORRENTION = 0;
    static public float SOFA_LEAN_FADEOUT = 1f;
    static public float SOFA_LEAN_MULTIPLYER = -8f;
    static public float SOFA_LEAN_MULTIPLYER_INC = 0;
    static public float SOFA_MAX_SPEED = 550;
    static public float SOFA_MAX_SPEED_INC = 10;
    static public float SOFA_MOTOR_SPEED = 25;
    static public float SOFA_MOTOR_SPEED_INC = 0;
    static public float SOFA_REVERSE_LIMIT = 10;
    /**
     * Suspension base values differ widely between blocks, 10 for mobility and 1375 here, so a new
     * vehicle's values must be tuned against similar blocks rather than copied from one.
     */
    static public float SOFA_SUSPENSION_BASE = 1375;
    static public float SOFA_SUSPENSION_BASE_INC = -20f;
    static public float SOFA_SUSPENSION_FRONT_DISTANCE = 2;
    static public float SOFA_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float SOFA_SUSPENSION_BACK_DISTANCE = 25;
    static public float SOFA_SUSPENSION_BACK_DISTANCE_INC = 0.2f;
    static public float SOFA_WHEEL_FRICTION = 0.3f;
    static public float SOFA_WHEEL_FRICTION_INC = 0.03f;

    /**
     * Fish-prefixed settings, including a separate front-wheel friction increment alongside the
     * general wheel friction increment.
     */
    static public float FISH_ACCEL_VAL = 0.5f;
    static public float FISH_ACCEL_VAL_INC = 0;
    static public float FISH_BACK_WHEEL_DENSITY = 5;
    static public float FISH_COLLISION_RADIUS = 100;
    static public float FISH_DOWNFORCE = 0;
    static public float FISH_DOWNFORCE_INC = 0;
    static public float FISH_FRAME_DENSITY = 10;
    static public float FISH_FRONT_WHEEL_DENSITY = 6;
    static public float FISH_FRONT_WHEEL_FRICTION_INC = 0.04f;
    static public float FISH_FUEL = 0.25f;
    static public float FISH_LEAN_CORRENTION = 0;
    static public float FISH_LEAN_FADEOUT = 1f;
    static public float FISH_LEAN_MULTIPLYER = -17;
    static public float FISH_LEAN_MULTIPLYER_INC = 0;
    static public float FISH_MAX_SPEED = 450;
    static public float FISH_MAX_SPEED_INC = 10;
    static public float FISH_MOTOR_SPEED = 25;
    static public float FISH_MOTOR_SPEED_INC = 0;
    static public float FISH_SUSPENSION_BACK_DISTANCE = 10;
    static public float FISH_SUSPENSION_BACK_DISTANCE_INC = 0.2f;
    static public float FISH_SUSPENSION_BASE = 3575;
    static public float FISH_SUSPENSION_BASE_INC = -20f;
    static public float FISH_SUSPENSION_FRONT_DISTANCE = 30;
    static public float FISH_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float FISH_WHEEL_FRICTION = 1.7f;
    static public float FISH_WHEEL_FRICTION_INC = 0.05f;
    static public float FISH_REVERSE_LIMIT = 10;

    /**
     * Buggy-prefixed settings. Its suspension base increment of -100 is the largest step in
     * magnitude among the blocks.
     */
    static public float BUGGY_ACCEL_VAL = 0.15f;
    static public float BUGGY_ACCEL_VAL_INC = 0;
    static public float BUGGY_BACK_WHEEL_DENSITY = 5;
    static public float BUGGY_COLLISION_RADIUS = 100;
    static public float BUGGY_DOWNFORCE = 0;
    static public float BUGGY_DOWNFORCE_INC = 0;
    static public float BUGGY_FRAME_DENSITY = 14;
    static public float BUGGY_FRONT_WHEEL_DENSITY = 5;
    static public float BUGGY_FUEL = 0.25f;
    static public float BUGGY_FUEL_INC = -0.02f;
    static public float BUGGY_LEAN_CORRENTION = 0;
    static public float BUGGY_LEAN_FADEOUT = 1f;
    static public float BUGGY_LEAN_MULTIPLYER = -8f;
    static public float BUGGY_LEAN_MULTIPLYER_INC = 0;
    static public float BUGGY_MAX_SPEED = 600;
    static public float BUGGY_MAX_SPEED_INC = 15;
    static public float BUGGY_MOTOR_SPEED = 25;
    static public float BUGGY_MOTOR_SPEED_INC = 0;
    static public float BUGGY_SUSPENSION_BACK_DISTANCE = 25;
    static public float BUGGY_SUSPENSION_BACK_DISTANCE_INC = -0.2f;
    static public float BUGGY_SUSPENSION_BASE = 1475;
    static public float BUGGY_SUSPENSION_BASE_INC = -100f;
    static public float BUGGY_SUSPENSION_FRONT_DISTANCE = 25;
    static public float BUGGY_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float BUGGY_WHEEL_FRICTION = 0.8f;
    static public float BUGGY_WHEEL_FRICTION_INC = 0.06f;
    static public float BUGGY_REVERSE_LIMIT = 10;

    /**
     * Dodgem-prefixed settings. This block and the WOOL block are the only ones with a TORQUE
     * field.
     */
    static public float DODGEM_ACCEL_VAL = 0.5f;
    static public float DODGEM_ACCEL_VAL_INC = 0;
    static public float DODGEM_BACK_WHEEL_DENSITY = 5;
    static public float DODGEM_COLLISION_RADIUS = 100;
    static public float DODGEM_DOWNFORCE = 0;
    static public float DODGEM_DOWNFORCE_INC = 0;
    static public float DODGEM_FRAME_DENSITY = 11;
    static public float DODGEM_FRONT_WHEEL_DENSITY = 5;
    static public float DODGEM_FUEL = 0.16f;
    static public float DODGEM_LEAN_CORRENTION = 0;
    static public float DODGEM_LEAN_FADEOUT = 1f;
    static public float DODGEM_LEAN_MULTIPLYER = -25;
    static public float DODGEM_LEAN_MULTIPLYER_INC = 0;
    static public float DODGEM_MAX_SPEED = 1000;
    static public float DODGEM_MAX_SPEED_INC = 30;
    static public float DODGEM_MOTOR_SPEED = 38;
    static public float DODGEM_MOTOR_SPEED_INC = -0.2f;
    static public float DODGEM_REVERSE_LIMIT = 10;
    static public float DODGEM_SUSPENSION_BACK_DISTANCE = 25;
    static public float DODGEM_SUSPENSION_BACK_DISTANCE_INC = -0.2f;
    static public float DODGEM_SUSPENSION_BASE = 1075;
    static public float DODGEM_SUSPENSION_BASE_INC = -10f;
    static public float DODGEM_SUSPENSION_FRONT_DISTANCE = 20;
    static public float DODGEM_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float DODGEM_WHEEL_FRICTION = 0.5f;
    static public float DODGEM_WHEEL_FRICTION_INC = 0.03f;
    static public float DODGEM_TORQUE = 0.01f;

    /**
     * Side-car-prefixed settings. Both suspension distances are int, like the mobility block's.
     */
    static public float SIDE_CAR_ACCEL_VAL = 0.3f;
    static public float SIDE_CAR_BACK_WHEEL_DENSITY = 2;
    static public float SIDE_CAR_COLLISION_RADIUS = 100;
    static public float SIDE_CAR_DOWNFORCE = 0;
    static public float SIDE_CAR_DOWNFORCE_INC = 0;
    static public float SIDE_CAR_FRAME_DENSITY = 8;
    static public float SIDE_CAR_FRONT_WHEEL_DENSITY = 2;
    static public float SIDE_CAR_FUEL = 0.15f;
    static public float SIDE_CAR_LEAN_CORRENTION = 0;
    static public float SIDE_CAR_LEAN_FADEOUT = 1f;
    static public float SIDE_CAR_LEAN_MULTIPLYER = -9f;
    static public float SIDE_CAR_LEAN_MULTIPLYER_INC = -0.3f;
    static public float SIDE_CAR_MAX_SPEED = 650;
    static public float SIDE_CAR_MAX_SPEED_INC = 10;
    static public float SIDE_CAR_MOTOR_SPEED = 25;
    static public float SIDE_CAR_MOTOR_SPEED_INC = 0;
    static public float SIDE_CAR_REVERSE_LIMIT = 10;
    static public int SIDE_CAR_SUSPENSION_BACK_DISTANCE = 15;
    static public float SIDE_CAR_SUSPENSION_BACK_DISTANCE_INC = -0.2f;
    static public float SIDE_CAR_SUSPENSION_BASE = 1800;
    static public float SIDE_CAR_SUSPENSION_BASE_INC = -50f;
    static public int SIDE_CAR_SUSPENSION_FRONT_DISTANCE = 15;
    static public float SIDE_CAR_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float SIDE_CAR_WHEEL_FRICTION = 0.5f;
    static public float SIDE_CAR_WHEEL_FRICTION_INC = 0.005f;

    /**
     * HAND-prefixed settings. This block has a separate front-wheel friction increment, as the
     * FISH block does.
     */
    static public float HAND_ACCEL_VAL = 0.15f;
    static public float HAND_ACCEL_VAL_INC = 0;
    static public float HAND_BACK_WHEEL_DENSITY = 4;
    static public float HAND_COLLISION_RADIUS = 100;
    static public float HAND_DOWNFORCE = 0;
    static public float HAND_DOWNFORCE_INC = 0;
    static public float HAND_FRAME_DENSITY = 5;
    static public float HAND_FRONT_WHEEL_DENSITY = 4;
    static public float HAND_FRONT_WHEEL_FRICTION_INC = 0.02f;
    static public float HAND_FUEL = 0.13f;
    static public float HAND_LEAN_CORRENTION = 0;
    static public float HAND_LEAN_FADEOUT = 1f;
    static public float HAND_LEAN_MULTIPLYER = -15;
    static public float HAND_LEAN_MULTIPLYER_INC = 0;
    static public float HAND_MAX_SPEED = 750;
    static public float HAND_MAX_SPEED_INC = 10;
    static public float HAND_MOTOR_SPEED = 45;
    static public float HAND_MOTOR_SPEED_INC = 0;
    static public float HAND_REVERSE_LIMIT = 10;
    static public float HAND_SUSPENSION_BASE = 1275;
    static public float HAND_SUSPENSION_BASE_INC = -10f;
    static public float HAND_SUSPENSION_BACK_DISTANCE = 20;
    static public float HAND_SUSPENSION_BACK_DISTANCE_INC = -0.2f;
    static public float HAND_SUSPENSION_FRONT_DISTANCE = 20;
    static public float HAND_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float HAND_WHEEL_FRICTION = 0.65f;
    static public float HAND_WHEEL_FRICTION_INC = 0.015f;

    /**
     * Tank-prefixed settings. This block alone has a centre wheel density and a middle suspension
     * distance in addition to front and back, giving three sets of wheel values.
     */
    static public float TANK_ACCEL_VAL = 0.15f;
    static public float TANK_ACCEL_VAL_INC = 0;
    static public float TANK_BACK_WHEEL_DENSITY = 4;
    static public float TANK_CENTRE_WHEEL_DENSITY = 4;
    static public float TANK_COLLISION_RADIUS = 100;
    /**
     * The only per-vehicle downforce that starts above zero.
     */
    static public float TANK_DOWNFORCE = 1;
    static public float TANK_DOWNFORCE_INC = 0.1f;
    static public float TANK_FRAME_DENSITY = 20;
    static public float TANK_FRONT_WHEEL_DENSITY = 41;
    static public float TANK_FUEL = 0.13f;
    static public float TANK_FUEL_INC = -0.02f;
    static public float TANK_LEAN_CORRENTION = 0;
    static public float TANK_LEAN_FADEOUT = 1f;
    static public float TANK_LEAN_MULTIPLYER = -22;
    static public float TANK_LEAN_MULTIPLYER_INC = 0;
    static public float TANK_MAX_SPEED = 500;
    static public float TANK_MAX_SPEED_INC = 10;
    static public float TANK_MOTOR_SPEED = 25;
    static public float TANK_MOTOR_SPEED_INC = 0;
    static public float TANK_REVERSE_LIMIT = 10;
    static public float TANK_SUSPENSION_BACK_DISTANCE = 30;
    static public float TANK_SUSPENSION_BACK_DISTANCE_INC = -0.2f;
    static public float TANK_SUSPENSION_BASE = 1575;
    static public float TANK_SUSPENSION_BASE_INC = -10f;
    static public float TANK_SUSPENSION_FRONT_DISTANCE = 30;
    static public float TANK_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float TANK_SUSPENSION_MIDDLE_DISTANCE = 30;
    static public float TANK_SUSPENSION_MIDDLE_DISTANCE_INC = -1f;
    static public float TANK_WHEEL_FRICTION = 3;
    static public float TANK_WHEEL_FRICTION_INC = 0.5f;

    /**
     * WOOL-prefixed settings. It has a DOWNFORCE_INC but no base DOWNFORCE or LEAN_FADEOUT field,
     * and its suspension distances are int.
     */
    static public float WOOL_ACCEL_VAL = 0.8f;
    static public float WOOL_BACK_WHEEL_DENSITY = 10;
    static public float WOOL_COLLISION_RADIUS = 100;
    static public float WOOL_DOWNFORCE_INC = 0;
    static public float WOOL_FRAME_DENSITY = 30;
    static public float WOOL_FRONT_WHEEL_DENSITY = 10;
    static public float WOOL_FUEL = 0.14f;
    static public float WOOL_LEAN_CORRENTION = 0;
    static public float WOOL_LEAN_MULTIPLYER = -45;
    static public float WOOL_LEAN_MULTIPLYER_INC = 0;
    static public float WOOL_MAX_SPEED = 670;
    static public float WOOL_MAX_SPEED_INC = 10;
    static public float WOOL_MOTOR_SPEED = 40;
    static public float WOOL_MOTOR_SPEED_INC = 0;
    static public float WOOL_REVERSE_LIMIT = 10;
    static public int WOOL_SUSPENSION_BACK_DISTANCE = 20;
    static public float WOOL_SUSPENSION_BACK_DISTANCE_INC = -0.2f;
    static public float WOOL_SUSPENSION_BASE = 700;
    static public float WOOL_SUSPENSION_BASE_INC = -10f;
    static public int WOOL_SUSPENSION_FRONT_DISTANCE = 20;
    static public float WOOL_SUSPENSION_FRONT_DISTANCE_INC = -0.2f;
    static public float WOOL_WHEEL_FRICTION = 0.95f;
    static public float WOOL_WHEEL_FRICTION_INC = 0.005f;
    static public float WOOL_TORQUE = 0.01f;

    /**
     * Sports-prefixed settings. A single SUSPENSION_DISTANCE field takes the place of the separate
     * front and back distances used by the other blocks.
     */
    static public float SPORTS_ACCEL_VAL = 0.15f;
    static public float SPORTS_ACCEL_VAL_INC = 0;
    static public float SPORTS_BACK_WHEEL_DENSITY = 3;
    static public float SPORTS_COLLISION_RADIUS = 100;
    static public float SPORTS_DOWNFORCE = 0;
    static public float SPORTS_DOWNFORCE_INC = 2;
    static public float SPORTS_FRAME_DENSITY = 12;
    static public float SPORTS_FRONT_WHEEL_DENSITY = 3;
    static public float SPORTS_FUEL = 0.2f;
    static public float SPORTS_FUEL_INC = -0.01f;
    static public float SPORTS_LEAN_CORRENTION = 0;
    /**
     * Lean fadeout is 0 here, while every other block that declares the field uses 1.
     */
    static public float SPORTS_LEAN_FADEOUT = 0;
    static public float SPORTS_LEAN_MULTIPLYER = -20;
    static public float SPORTS_LEAN_MULTIPLYER_INC = 0;
    static public float SPORTS_MAX_SPEED = 720;
    static public float SPORTS_MAX_SPEED_INC = 10;
    static public float SPORTS_MOTOR_SPEED = 25;
    static public float SPORTS_MOTOR_SPEED_INC = 0;
    static public float SPORTS_REVERSE_LIMIT = 10;
    static public float SPORTS_SUSPENSION_BASE = 1500;
    static public float SPORTS_SUSPENSION_BASE_INC = 10f;
    static public float SPORTS_SUSPENSION_DISTANCE = 20;
    static public float SPORTS_WHEEL_FRICTION = 0.9f;
    static public float SPORTS_WHEEL_FRICTION_INC = 0.005f;

    /**
     * Game-wide values start here. Except the two final time constants and FREEZE_TIME, load()
     * replaces each scalar below from a key spelled exactly like the field name.
     */
    static public int AIR_COIN_INC = 50;
    static public float AIR_COIN_MULTIPLYER = 10;
    static public int BRACE_COST = 10000;
    static public float BRIDGE_DENSITY = 10;
    static public float CAMERA_LIMIT = 0;
    static public float CAMERA_SPEED = 30;
    static public int DOUBLE_COST = 10000;
    /**
     * Declared int and read with getInteger, so a fractional amount cannot be stored here.
     */
    static public int EXTRA_FUEL = 4;
    static public int FLIP_SCORE = 50;
    static public int FUEL_COST = 10000;
    static public float FUEL_ROLL_TIME = 3;
    /**
     * The only non-final game-wide value in this class that load() does not read.
     */
    static public float FREEZE_TIME = 20;
    static public int GRAN_OFFSET = 150;
    /**
     * Negative, so a positive stored value would reverse its sign. load() reads it under the key
     * "GRAVITY".
     */
    static public float GRAVITY = -12;
    /**
     * Five friction values, read back by load() under "LEVEL_FRICTION0" to "LEVEL_FRICTION4".
     */
    static public float[] LEVEL_FRICTION = new float[]{1f, 0.3f, 0.55f, 1f, 0.9f};

    /**
     * Twenty-one goal values, read by load() from the second store under "LEVEL_GOALS" plus the
     * index. LEVEL_REWARDS has the same length, so one index selects a goal and its reward
     * together.
     */
    static public int[] LEVEL_GOALS = new int[]{200, 400, 600, 800, 1000, 1500, 2000, 2500, 3000, 3600, 4200, 4800,
            5400, 6000, 6600, 7200, 7800, 8600, 10200, 10800, 11400};

    /**
     * Reward per index, paired with LEVEL_GOALS. From index 7 onward every reward is 20000.
     */
    static public int[] LEVEL_REWARDS = new int[]{1100, 2000, 4000, 8000, 12500, 15000, 17500, 20000, 20000, 20000,
            20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000};

    /**
     * Six multipliers, 1.0 to 2.0 in steps of 0.2, read from the second store under
     * "LEVEL_REWARD_MULTIPLYER" plus the index.
     */
    static public float[] LEVEL_REWARD_MULTIPLYER = new float[]{1f, 1.2f, 1.4f, 1.6f, 1.8f, 2f};
    static public int MAGNET_COST = 10000;
    static public float MAGNET_TIME = 5;
    static public float MAX_FUEL = 15f;
    static public float METER_RATIO = 40;
    static public int ROLLBACK_DISTANCE = 4000;
    static public float SAG = 8;
    static public float SCALE_MAX_SPEED = 100;
    static public float SCALE_MIN = 0.7f;
    static public int STOPPIE_COIN_INC = 5;
    static public float STOPPIE_COIN_MULTIPLYER = 10;
    static public int WHEELIE_COIN_INC = 50;
    static public float WHEELIE_COIN_MULTIPLYER = 10;

    /**
     * Starts empty and is replaced by the "NAME" entry of the first store when one exists.
     */
    static public String name = "";
    /**
     * Both flags start false and can be switched on only through the "AUTOPLAY" and "DEBUGDRAW"
     * keys read by load().
     */
    static public boolean AUTOPLAY = false;
    static public boolean DEBUGDRAW = false;
    /**
     * Final, so load() cannot change this value or DOUBLE_TIME, and neither is read from storage.
     */
    final static public float BEAN_TIME = 3;
    final static public float DOUBLE_TIME = 15;

    /**
     * Reads stored values into the static fields. Every get passes the field's current value as
     * the default, so a missing key leaves that field as it was, and calling it again with the
     * same stores gives the same result. Nothing is written back. Only the fields named below
     * change; per-vehicle physics, stat levels, limits, tiers and cost stay untouched.
     */
    public static void load() {

        // The first store supplies the scalar settings, vehicle and level prices, level friction
        // and the name.
        Preferences p = Gdx.app.getPreferences("WGRBIKESTATS");

        BikeStats.GRAVITY = p.getFloat("GRAVITY", BikeStats.GRAVITY);
        BikeStats.ROLLBACK_DISTANCE = p.getInteger("ROLLBACK_DISTANCE", BikeStats.ROLLBACK_DISTANCE);
        BikeStats.FLIP_SCORE = p.getInteger("FLIP_SCORE", BikeStats.FLIP_SCORE);
        BikeStats.AIR_COIN_INC = p.getInteger("AIR_COIN_INC", BikeStats.AIR_COIN_INC);
        BikeStats.WHEELIE_COIN_INC = p.getInteger("WHEELIE_COIN_INC", BikeStats.WHEELIE_COIN_INC);
        BikeStats.STOPPIE_COIN_INC = p.getInteger("STOPPIE_COIN_INC", BikeStats.STOPPIE_COIN_INC);
        BikeStats.GRAN_OFFSET = p.getInteger("GRAN_OFFSET", BikeStats.GRAN_OFFSET);
        BikeStats.METER_RATIO = p.getFloat("METER_RATIO", BikeStats.METER_RATIO);
        BikeStats.FUEL_ROLL_TIME = p.getFloat("FUEL_ROLL_TIME", BikeStats.FUEL_ROLL_TIME);
        BikeStats.BRIDGE_DENSITY = p.getFloat("BRIDGE_DENSITY", BikeStats.BRIDGE_DENSITY);
        BikeStats.SAG = p.getFloat("SAG", BikeStats.SAG);
        BikeStats.AIR_COIN_MULTIPLYER = p.getFloat("AIR_COIN_MULTIPLYER", BikeStats.AIR_COIN_MULTIPLYER);
        BikeStats.WHEELIE_COIN_MULTIPLYER = p.getFloat("WHEELIE_COIN_MULTIPLYER",
                BikeStats.WHEELIE_COIN_MULTIPLYER);
        BikeStats.STOPPIE_COIN_MULTIPLYER = p.getFloat("STOPPIE_COIN_MULTIPLYER",
                BikeStats.STOPPIE_COIN_MULTIPLYER);
        BikeStats.CAMERA_LIMIT = p.getFloat("CAMERA_LIMIT", BikeStats.CAMERA_LIMIT);
        BikeStats.CAMERA_SPEED = p.getFloat("CAMERA_SPEED", BikeStats.CAMERA_SPEED);
        BikeStats.MAX_FUEL = p.getFloat("MAX_FUEL", BikeStats.MAX_FUEL);
        // Integer fields use getInteger and float fields use getFloat, matching each field's
        // declared type.
        BikeStats.EXTRA_FUEL = p.getInteger("EXTRA_FUEL", BikeStats.EXTRA_FUEL);
        BikeStats.MAGNET_TIME = p.getFloat("MAGNET_TIME", BikeStats.MAGNET_TIME);
        BikeStats.SCALE_MAX_SPEED = p.getFloat("SCALE_MAX_SPEED", BikeStats.SCALE_MAX_SPEED);
        BikeStats.SCALE_MIN = p.getFloat("SCALE_MIN", BikeStats.SCALE_MIN);
        BikeStats.MAGNET_COST = p.getInteger("MAGNET_COST", BikeStats.MAGNET_COST);
        BikeStats.FUEL_COST = p.getInteger("FUEL_COST", BikeStats.FUEL_COST);
        BikeStats.BRACE_COST = p.getInteger("BRACE_COST", BikeStats.BRACE_COST);
        BikeStats.DOUBLE_COST = p.getInteger("DOUBLE_COST", BikeStats.DOUBLE_COST);
        BikeStats.AUTOPLAY = p.getBoolean("AUTOPLAY", BikeStats.AUTOPLAY);
        BikeStats.DEBUGDRAW = p.getBoolean("DEBUGDRAW", BikeStats.DEBUGDRAW);

        // Looping to the array length means only as many keys are read as the array has slots.
        // Stored keys with higher indices are ignored.
        for (int i = 0; i < VEHICLE_COST.length; i++) {
            BikeStats.VEHICLE_COST[i] = p.getInteger("VEHICLE_COSTS" + i, BikeStats.VEHICLE_COST[i]);
        }

        for (int i = 0; i < LEVEL_COST.length; i++) {
            BikeStats.LEVEL_COST[i] = p.getInteger("LEVEL_COST" + i, BikeStats.LEVEL_COST[i]);
        }

        for (int i = 0; i < LEVEL_FRICTION.length; i++) {
            BikeStats.LEVEL_FRICTION[i] = p.getFloat("LEVEL_FRICTION" + i, BikeStats.LEVEL_FRICTION[i]);
        }

        // Read last from the first store, before p is reassigned.
        name = p.getString("NAME", name);

        // Reassigns p to the second store, so everything below reads goal, reward and multiplier
        // data from "WGRGOALS" rather than "WGRBIKESTATS".
        p = Gdx.app.getPreferences("WGRGOALS");
        // Each goal keeps its built-in value unless the second store holds the matching
        // "LEVEL_GOALS" key.
        for (int i = 0; i < LEVEL_GOALS.length; i++) {
            LEVEL_GOALS[i] = p.getInteger("LEVEL_GOALS" + i, LEVEL_GOALS[i]);
        }

        // Rewards use the same index as goals, but their keys are read separately, so a stored
        // goal can change without its reward.
        for (int i = 0; i < LEVEL_REWARDS.length; i++) {
            LEVEL_REWARDS[i] = p.getInteger("LEVEL_REWARDS" + i, LEVEL_REWARDS[i]);
        }

        // Float multipliers per index, again defaulting to the built-in values.
        for (int i = 0; i < LEVEL_REWARD_MULTIPLYER.length; i++) {
            LEVEL_REWARD_MULTIPLYER[i] = p.getFloat("LEVEL_REWARD_MULTIPLYER" + i, LEVEL_REWARD_MULTIPLYER[i]);
        }

    }

    public static void save() {
    }

}
