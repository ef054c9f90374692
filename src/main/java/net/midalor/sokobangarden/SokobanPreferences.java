/*
 * Resolves conflicts between two copies of a preference value, chosen by bundle name and key, with
 * one merge per value type. Ints take the larger value or a CollisionUtil combination, and
 * booleans are OR-ed. Strings compare coin counters or rebuild level progress from JSON for every
 * level in LevelCatalog. Unmatched bundles give 0, the current value or null, depending on type.
 */
package net.midalor.sokobangarden;

import com.badlogic.gdx.utils.Json;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesContext;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.score.lvlavailability.Level;
import com.telleria.sokobangarden.stats.InAppItems;

public class SokobanPreferences implements PreferencesContext {

    @Override
    public int merge(String bundle, String key, int current, int other) {
        if (bundle.equals("avail_lvl_solutions")) {
            if (key.equals("SolutionsInitCount")) {
                return CollisionUtil.combine(current, other);
            }
            if (current > other) {
                return current;
            }
            return other;
        }

        if (bundle.equals("SokoGarden3dPassedLvs")) {
            if (current > other) {
                return current;
            }
            return other;
        }

        return 0;
    }

    @Override
    public boolean merge(String bundle, String key, boolean current, boolean other) {
        if (bundle.equals("in_app_items")) {
            if (key.equals("AdFree")) {
                return current || other;
            }
            if (key.equals("Donation")) {
                return current || other;
            }
            if (key.equals("UnlockedAllLvls")) {
                return current || other;
            }
        }

        if (bundle.equals("avail_lvl_solutions")) {
            return current || other;
        }

        if (bundle.equals("SokoGarden3dPassedLvs")) {
            return current || other;
        }

        return current;
    }

    private String serializeLevels(AvailabilityLvls availabilityLvls) {
        Json serializer = new Json();
        return serializer.toJson(availabilityLvls);
    }

    private AvailabilityLvls parseLevels(String json) {
        Json serializer = new Json();
        return serializer.fromJson(AvailabilityLvls.class, json);
    }
    @Override
    public String merge(String bundle, String key, String value, String other) {
        if (bundle.equals("avail_lvl_solutions")) {
            if (key.equals("CoinsCountAndModNmb")) {
                int valueCounter = InAppItems.parseCoinsCounter(value);
                int otherCounter = InAppItems.parseCoinsCounter(other);
                if (valueCounter > otherCounter) {
                    return value;
                }
                if (otherCounter > valueCounter) {
                    return other;
                }
                // Always true when reached, since both unequal cases have returned.
                if (valueCounter == otherCounter) {
                    int valueCoins = InAppItems.parseCoins(value);
                    int otherCoins = InAppItems.parseCoins(other);
                    if (valueCoins > otherCoins) {
                        return value;
                    } else {
                        return other;
                    }
                }
            }
        }

        if (bundle.equals("sokobangarden-pref")) {
            if (key.equals("chooserState")) {
                // An empty side yields the other side unparsed; if both are empty, the result is
                // other's empty string.
                if (value.equals("")) {
                    return other;
                } else if (other.equals("")) {
                    return value;
                }

                AvailabilityLvls levels1 = parseLevels(value);
                AvailabilityLvls levels2 = parseLevels(other);

                AvailabilityLvls result = new AvailabilityLvls();

                LevelCatalog catalog = LevelCatalog.getInstance();

                // Only levels listed in LevelCatalog are carried over, so any progress for other
                // indexes is dropped.
                int packCount = catalog.getPackCount();
                for (int i = 0; i < packCount; i++) {
                    int levelCount = catalog.getLevelCount(i);
                    for (int j = 0; j < levelCount; ++j) {
                        int shortestSolution = catalog.getLevel(i, j).getMoves();

                        boolean givenUp1 = levels1.isGivenUp(i, j);
                        boolean solved1 = levels1.isSolved(i, j);
                        boolean bestMoves1 = levels1.isPushed(i, j);
                        boolean bestPushes1 = levels1.isUndone(i, j);
                        // When findLevel returns a Level, getPushes and getUndones fill moves1 and
                        // pushes1. Otherwise they are estimated from the flags: with
                        // shortestSolution 18, a set isPushed gives 18 and a clear one 20, and
                        // isUndone picks 2 over 3.
                        Level level = levels1.findLevel(i, j);
                        int moves1;
                        int pushes1;
                        if (level != null) {
                            moves1 = level.getPushes();
                            pushes1 = level.getUndones();
                        } else {
                            if (bestMoves1) {
                                moves1 = shortestSolution;
                            } else {
                                moves1 = shortestSolution + 2;
                            }
                            pushes1 = bestPushes1 ? 2 : 3;
                        }

                        boolean givenUp2 = levels2.isGivenUp(i, j);
                        boolean solved2 = levels2.isSolved(i, j);
                        boolean bestMoves2 = levels2.isPushed(i, j);
                        boolean bestPushes2 = levels2.isUndone(i, j);
                        level = levels2.findLevel(i, j);
                        int moves2;
                        final int pushes2;
                        if (level != null) {
                            moves2 = level.getPushes();
                            pushes2 = level.getUndones();
                        } else {
                            if (bestMoves2) {
                                moves2 = shortestSolution;
                            } else {
                                moves2 = shortestSolution + 2;
                            }
                            pushes2 = bestPushes2 ? 2 : 3;
                        }

                        // Solved wins over given up; moves and pushes take the smaller side of those
                        // that solved the level, e.g. 22 and 20 give 20.
                        boolean solved = solved1 || solved2;
                        boolean givenUp = (givenUp1 || givenUp2) && !solved;
                        boolean bestMoves = bestMoves1 || bestMoves2;
                        boolean bestPushes = bestPushes1 || bestPushes2;

                        // If only side 2 solved the level, its values win. If both solved it, the
                        // smaller value wins, with ties going to side 1. If neither solved it, the
                        // values are not used.
                        int moves = !solved2 || (solved1 && moves1 <= moves2) ? moves1 : moves2;
                        int pushes = !solved2 || (solved1 && pushes1 <= pushes2) ? pushes1 : pushes2;

                        // A level solved by neither side and given up by neither is left out of
                        // the result entirely.
                        if (solved) {
                            result.recordResult(i, j, moves, pushes, bestMoves, bestPushes);
                        } else if (givenUp) {
                            result.markGivenUp(i, j);
                        }
                    }
                }

                // The merged result is written back as JSON with libGDX Json, the same format
                // parseLevels reads.
                return serializeLevels(result);
            }
            // Other keys in sokobangarden-pref, and all other bundles below, return null.
            return null;
        }
        
        return null;
    }

    @Override
    public float merge(String bundle, String key, float current, float other) {
        // Float merges, like long merges below, return 0 whatever the inputs.
        return 0;
    }

    @Override
    public long merge(String bundle, String key, long current, long other) {
        return 0;
    }
}
