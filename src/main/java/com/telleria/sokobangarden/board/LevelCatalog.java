/*
 * Holds a fixed, in-memory list of level files grouped into five packs and answers lookups by pack
 * index and level index. getInstance builds the single catalog on first use: the constructor fills
 * each LevelPack with LevelEntry objects made from a folder, a file name and a move count, then
 * adds the packs in a set order. Every accessor first picks a pack with packs.get(packNumber) and
 * then an entry with LevelPack.getLevel, so an index outside either range makes the libGDX Array
 * throw IndexOutOfBoundsException. Unlock status is not stored anywhere; isLevelUnlocked computes
 * it from the two indexes alone.
 */
package com.telleria.sokobangarden.board;

import com.badlogic.gdx.utils.Array;

public class LevelCatalog {
	/**
	 * Set by the first call to getInstance and never cleared or replaced anywhere in this class,
	 * so every later call returns the same catalog and the same pack and entry objects.
	 */
	private static LevelCatalog instance;
	/**
	 * Indexed by packNumber. It is final and filled only in the constructor, so the pack count and
	 * pack order never change after construction. The capacity of 4 is only a starting size; the
	 * Array grows when the fifth pack is added.
	 */
	private final Array<LevelPack> packs;
	
	/**
	 * Private, so getInstance is the only way to obtain a catalog. It only builds path strings and
	 * entry objects; no level file is opened or checked for existence here.
	 */
	private LevelCatalog() {
		this.packs = new Array<LevelPack>(4);
		// Each pack and each entry keeps a reference back to this catalog. The order of addLevel
		// calls in each pack fixes the levelIndex used by every accessor.
		LevelPack box2Pack = new LevelPack(this);
		// Index 0 of pack 0. Folder strings end in a slash because LevelEntry joins folder and
		// file name with no separator: "data/maps/2box/" plus "tutorial.xml" gives
		// "data/maps/2box/tutorial.xml".
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","tutorial.xml",3));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b1_3x4ab.xml",4));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b1_3x4ae.xml",10));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_3x4aa-4.xml",4));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_3x4ad-5.xml",5));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x4ag-9.xml",9));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x4ah-8.xml",8));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x4ai-6.xml",6));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5aj-12.xml",12));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5ak-12.xml",12));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5al-12.xml",12));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5am-11.xml",11));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5an-11.xml",11));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5ao-10.xml",10));		
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5ap-10.xml",10));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5ar-12.xml",12));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x5as-11.xml",11));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x6at-10.xml",10));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x6au-13.xml",13));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x6aw-14.xml",14));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_4x8ax-15.xml",15));
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_5x5ay-11.xml",11));
		// Last entry of box2Pack, which holds 23 entries, so valid levelIndex values for pack 0
		// are 0 to 22 and getLevelCount(0) returns 23. isLevelUnlocked opens only indexes 0 to 8
		// of this pack.
		box2Pack.addLevel(new LevelEntry(this,"data/maps/2box/","b2_6x10az-30.xml",30));
		
		// Becomes pack 1. It holds 36 entries, the next 36 calls, so its indexes run from 0 to 35.
		LevelPack box3Pack = new LevelPack(this);
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_3x5aa-8.xml",8));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_3x5ab-7.xml",7));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_3x5ac-9.xml",9));		
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_3x6ad-19.xml",19));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_3x8ae-25.xml",25));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_3x8af-30.xml",30));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x4ag-12.xml",12));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x4ah-10.xml",10));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x4ai-11.xml",11));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x4aj-10.xml",10));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x4ak-11.xml",11));		
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x5al-18.xml",18));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x5am-15.xml",15));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6an-24.xml",24));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6ao-20.xml",20));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6ap-24.xml",24));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6ar-23.xml",23));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6as-15.xml",15));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6au-22.xml",22));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6av-18.xml",18));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6aw-19.xml",19));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x6ax-28.xml",28));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_5x7ay-22.xml",22));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x5az-15.xml",15));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x5ba-12.xml",12));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x5bb-11.xml",11));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3_4x5bc-12.xml",12));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-4x8bd-28.xml",28));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6be-20.xml",20));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6bf-15.xml",15));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6bg-16.xml",16));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6bh-25.xml",25));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6bi-15.xml",15));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-6x6bj-34.xml",34));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6bk-29.xml",29));
		box3Pack.addLevel(new LevelEntry(this,"data/maps/3box/","b3-5x6bl-24.xml",24));
		
		// Becomes pack 2, with 48 entries and indexes 0 to 47.
		LevelPack box4Pack = new LevelPack(this);
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_3x5aa-8.xml",8));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_3x6ab-16.xml",16));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_3x6ac-18.xml",18));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_3x6ad-12.xml",12));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_3x10ae-27.xml",27));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x5af-16.xml",16));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x5ag-22.xml",22));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x5ah-20.xml",20));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6ai-16.xml",16));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6aj-28.xml",28));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6ak-24.xml",24));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6al-20.xml",20));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6am-31.xml",31));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6an-26.xml",26));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6ao-19.xml",19));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6ap-21.xml",21));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6aq-30.xml",30));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6ar-20.xml",20));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6as-25.xml",25));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6at-23.xml",23));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7au-19.xml",19));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7av-23.xml",23));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7aw-27.xml",27));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x6ax-24.xml",25));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7ay-28.xml",28));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7az-21.xml",23));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7ba-28.xml",28));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7bb-22.xml",22));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7bc-11.xml",11));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7bd-16.xml",16));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7be-27.xml",27));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7bf-9.xml",9));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_4x7bg-28.xml",28));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bh-27.xml",27));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bi-22.xml",22));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bj-33.xml",33));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bk-22.xml",22));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bl-23.xml",23));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6bm-21.xml",21));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6bn-19.xml",19));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x5bo-16.xml",16));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bp-27.xml",27));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x5bq-20.xml",20));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6br-27.xml",27));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6bs-14.xml",14));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x6bt-33.xml",33));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x5bu-16.xml",16));
		box4Pack.addLevel(new LevelEntry(this,"data/maps/4box/","b4_5x7bv-25.xml",25));
		
		// Becomes pack 3. Its 47 entries are added in two runs separated by a blank line; the gap
		// does not affect indexing, so the first entry of the second run gets index 14.
		LevelPack box5Pack = new LevelPack(this);
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_aa4x4-13.xml",13));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ab4x5-15.xml",15));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ac4x5-20.xml",20));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ad4x5-20.xml",20));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ae4x5-23.xml",23));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_af4x5-22.xml",22));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ag4x6-25.xml",25));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ah4x6-28.xml",28));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ai4x6-34.xml",34));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_aj4x6-31.xml",31));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ak4x6-34.xml",34));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_al4x6-27.xml",27));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_am4x5-19.xml",19));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_an4x6-23.xml",23));
		
		// Index 14 of pack 3, straight after the thirteenth index of the first run.
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ao_5x6-35.xml",35));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ap_5x5-26.xml",26));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_aq_4x6-21.xml",21));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_as_4x6-17.xml",17));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_at_4x6-22.xml",22));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_au_4x6-24.xml",24));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_av_4x6-17.xml",17));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_aw_4x6-19.xml",19));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ax_4x6-26.xml",26));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ay_5x5-14.xml",14));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_az_5x5-21.xml",21));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_ba_5x5-18.xml",18));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bb_5x5-19.xml",19));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bc_5x5-21.xml",21));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bd_5x5-20.xml",20));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_be_5x5-21.xml",21));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bf_5x5-28.xml",28));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bg_6x6-30.xml",30));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bh_6x6-23.xml",23));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bi_6x6-29.xml",29));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bj_6x5-35.xml",35));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bk_7x5-27.xml",27));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bl_7x5-x.xml",35));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bm_7x5-36.xml",36));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bn_8x4-39.xml",39));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bo_8x6-47.xml",47));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bp_8x7-41.xml",41));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_br_8x7-18.xml",18));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bs_8x6-44.xml",44));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bw_8x7-37.xml",37));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bv_9x7-68.xml",68));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bu_9x5-44.xml",46));
		box5Pack.addLevel(new LevelEntry(this,"data/maps/5box/","b5_bx_6x6-21.xml",21));
		
		// Becomes pack 4, the last one, with 10 entries and indexes 0 to 9. After it is added,
		// getPackCount returns 5.
		LevelPack box6Pack = new LevelPack(this);
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_aa_3x5-10.xml",10));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ab_3x7-26.xml",26));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ac_3x7-18.xml",18));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ad_3x7-16.xml",16));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ae_3x8-20.xml",20));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_af_3x8-32.xml",32));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ag_3x5-12.xml",12));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ah_3x6-16.xml",16));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_ai_3x6-17.xml",17));
		box6Pack.addLevel(new LevelEntry(this,"data/maps/6box/","b6_aj_3x7-19.xml",19));
		
		
		// The order of these adds fixes the packNumber that every accessor uses: 0 = box2Pack, 1 =
		// box3Pack, 2 = box4Pack, 3 = box5Pack, 4 = box6Pack. A pack that is built but not added here
		// cannot be reached.
		packs.add(box2Pack);
		packs.add(box3Pack);
		packs.add(box4Pack);
		packs.add(box5Pack);
		packs.add(box6Pack);
	}
	
	/**
	 * Creates the catalog on the first call and returns the stored one afterwards, so the full
	 * list of entries is built only once. Callers should not keep their own copies of pack data;
	 * all lookups go through this instance.
	 */
	public static LevelCatalog getInstance() {
		if ( instance == null ) {
			instance = new LevelCatalog();
		}
		
		return instance;
	}
	
	/**
	 * Number of entries in the given pack, for example 23 for pack 0 and 10 for pack 4. A
	 * packNumber outside 0 to 4 throws from packs.get.
	 */
	public int getLevelCount(int packNumber){
		return packs.get(packNumber).getCount();
	}
	
	/**
	 * Folder plus file name, for example pack 0, level 0 gives "data/maps/2box/tutorial.xml". Both
	 * indexes must be in range or the Array throws.
	 */
	public String getLevelPath(int packNumber, int levelIndex){
		return packs.get(packNumber).getLevel(levelIndex).getFullPath();
	}

	/**
	 * Size of the packs Array, which is 5 after construction and does not change.
	 */
	public int getPackCount() {
		return packs.size;
	}

	/**
	 * Only the file name without the folder, for example "tutorial.xml" for pack 0, level 0; use
	 * getLevelPath when the folder is needed.
	 */
	public String getLevelFileName(int packNumber, int selectedLevel) {
		return packs.get(packNumber).getLevel(selectedLevel).getFileName();
	}

	/**
	 * Returns the stored entry object itself, so every caller asking for the same indexes gets the
	 * same instance.
	 */
	public LevelEntry getLevel(int packNumber, int selectedLevel) {
		return packs.get(packNumber).getLevel(selectedLevel);
	}

	/**
	 * Decides from the indexes alone, without touching packs, so it never throws and it does not
	 * check that the level actually exists.
	 */
	public boolean isLevelUnlocked(int packNumber, int i) {
		boolean isUnlocked = false;
		// Only pack 0 with i below 9 is unlocked: (0, 8) gives true, (0, 9) gives false and (1, 0)
		// gives false. A negative i with pack 0 also passes this test.
		if ( packNumber == 0 && i < 9 ) {
			isUnlocked = true;
		}
		
		return isUnlocked;
	}
}
