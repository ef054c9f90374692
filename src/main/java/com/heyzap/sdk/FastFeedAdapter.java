package com.heyzap.sdk;

import android.content.Context;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* FastFeedAdapter inherits from the FeedAdapter and allows for fast scrolling 
 * through different sections.
 */
public class FastFeedAdapter extends FeedAdapter implements SectionIndexer {
	/**
	 * Parallel lists: sections holds each section's first character, and sectionIndices holds the
	 * ascending item position where that section starts.
	 */
	private List<Character> sections;
	private List<Integer> sectionIndices;

	/* Creates a FastFeedAdapter. Inputs a context and feed to create a FeedAdapter.
	 */
	public FastFeedAdapter(Context context, List feed) {
		super(context, feed);
		init();
	}

	/* Creates a FastFeedAdapter. Inputs a context and create a FeedAdapter.
	 */
	public FastFeedAdapter(Context context) {
		super(context);
		init();
	}

	/* Initializes the FastFeedAdapter.
	 */
	public void init() {
		sections = new ArrayList<Character>();
		sectionIndices = new ArrayList<Integer>();
	}

	@Override
	/* Gets the position for a particular section. 
	 */
	public int getPositionForSection(int sectionIndex) {
		// A section index past the end maps to position 0.
		if(sectionIndex >= sectionIndices.size())
			return 0;
		return sectionIndices.get(sectionIndex);
	}

	@Override
	/* Gets the section for a particular position. 
	 */
	public int getSectionForPosition(int position) {
		// Relies on sectionIndices being ascending, as getSections builds it. On a miss,
		// binarySearch returns minus the insertion point minus one; the section holding the
		// position is the one just before the insertion point.
		int section = Collections.binarySearch(sectionIndices, position);
		if(section < 0)
			section = -section - 2;
		return section;
	}

	@Override
	/* Builds the sections from the first letter of each item's display name.
	 */
	public Object[] getSections() {
		// Rebuilt on every call; the two lookup methods use the lists from the most recent call.
		sections = new ArrayList<Character>();
		sectionIndices = new ArrayList<Integer>();
		Character prev = null;

		List items = getItems();
		for(int i=0; i < items.size(); i++)
		{
			Feedlette fl = (Feedlette) items.get(i);
			// Items with a null or empty display name start no section.
			if(fl.displayName == null || fl.displayName.length() <= 0)
				continue;

			char c = fl.displayName.charAt(0);

			// Only neighbouring items are compared, case-sensitively, so a letter that returns
			// after a different letter starts a new section.
			if(prev != null && prev.equals(c))
				continue;

			sections.add(c);
			sectionIndices.add(i);
			prev = c;

		}
		return sections.toArray();
	}


}
