/*
 * Builds a letter index for a list: notifyDataSetChanged scans the rows through size and
 * getFirstLetter and starts a section at each change of letter, and the SectionIndexer lookups
 * read the two lists it fills, so it must run before them.
 */
package com.elbenia.ctc.netutils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AlphabetSectionIndexer implements ViewMapperSectionIndexer {

	List<Character> sections;
	List<Integer> positions;
	
	@Override
	public void notifyDataSetChanged() {
		// Rows A,A,B,C,C give sections [A,B,C] and positions [0,2,3]; the first row opens a
		// section because prevCharacter starts as null.
		int size = size();
		sections = new ArrayList<Character>();
		positions = new ArrayList<Integer>();
		Character prevCharacter = null;
		for (int i = 0; i < size; i++) {
			Character currentChar = getFirstLetter(i);
			if (!currentChar.equals(prevCharacter)) {
				sections.add(currentChar);
				positions.add(i);
				prevCharacter = currentChar;
				Character newCharacter = (char) (currentChar + 1);
			}
		}
	}

	@Override
	public int getPositionForSection(int section) {
		 // Out-of-range section numbers are clamped to the first or last section, and with no
		 // sections the result is 0.
		 final int sectionIndex = Math.max(0, Math.min(section, positions.size() - 1));
	     return !Utils.isEmpty(positions) ? positions.get(sectionIndex) : 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// A row that is not a section start maps to the section starting before it; the result
		// is clamped to section 0.
		int index = Collections.binarySearch(positions, position);
		return Math.max(index >= 0 ? index : -index - 2, 0);
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}
	
	public abstract int size();
	
	public abstract char getFirstLetter(int position);

}
