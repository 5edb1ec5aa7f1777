/*
 * Holds only static data: int constants that give positions, and int arrays of ids, with no
 * methods and nothing in the class that writes to these fields after initialization. A caller
 * pairs an array with one of the position constants and reads array[position]. A constant means
 * something only against the array whose layout it was written for. Many constants share a value
 * such as 0 because each counts from the start of its own array. Every array lists its ids in
 * ascending order, with the smaller values such as 16842964 before the larger ones such as
 * 2130969065. Adding, removing or reordering an id shifts every position after it, so each
 * constant that points past that spot has to move by the same amount.
 */
package resources;

// Styleable attribute id arrays and the indices of the attributes within them.
public abstract class AttributeIds {
    /**
     * These int fields are compile-time constants, so javac copies each value into every class
     * that reads it. After a value is changed, each class that uses it has to be recompiled, or it
     * keeps the old number. The unsuffixed names climb one by one from indexA = 6 to indexQ = 22.
     */
    public static final int indexA = 6;
    /**
     * indexA0 = 32 continues the run that begins at indexLowerA0 = 6 and ends at indexI0 = 41.
     * Position 41 is in range only for an array of at least 42 entries, and here that means
     * attrIdsU, with exactly 42, or attrIdsG5, with 75.
     */
    public static final int indexA0 = 32;
    public static final int indexA2 = 1;
    public static final int indexA3 = 0;
    public static final int indexA4 = 26;
    /**
     * Values from 45 up, held by indexA6 through indexZ6 and by indexLowerA7 and indexLowerB7, fit
     * only attrIdsG5, the single array here with more than 42 entries. Used with attrIdsU, whose
     * last slot is 41, position 45 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int indexA6 = 45;
    public static final int indexB = 7;
    public static final int indexB0 = 33;
    public static final int indexB1 = 0;
    public static final int indexB2 = 2;
    public static final int indexB3 = 1;
    public static final int indexB4 = 27;
    public static final int indexB5 = 0;
    public static final int indexB6 = 46;
    public static final int indexC = 8;
    public static final int indexC0 = 34;
    public static final int indexC1 = 1;
    public static final int indexC2 = 3;
    public static final int indexC4 = 28;
    public static final int indexC6 = 47;
    public static final int indexD = 9;
    public static final int indexD0 = 35;
    public static final int indexD1 = 2;
    public static final int indexD2 = 4;
    public static final int indexD3 = 0;
    public static final int indexD4 = 29;
    public static final int indexD6 = 48;
    public static final int indexE = 10;
    public static final int indexE0 = 36;
    public static final int indexE1 = 3;
    public static final int indexE2 = 5;
    public static final int indexE3 = 1;
    /**
     * indexE4 jumps from indexD4 = 29 to 32, so none of the names ending in 4 holds 30 or 31. The
     * run ends at indexJ4 = 37, which is the final slot of the 38-entry attrIdsA4. It is also in
     * range for attrIdsU, attrIdsL5 and attrIdsG5.
     */
    public static final int indexE4 = 32;
    public static final int indexE6 = 49;
    public static final int indexF = 11;
    public static final int indexF0 = 37;
    public static final int indexF1 = 4;
    public static final int indexF2 = 7;
    public static final int indexF4 = 33;
    public static final int indexF5 = 0;
    public static final int indexF6 = 50;
    public static final int indexG = 12;
    /**
     * indexG0 = 39 follows indexF0 = 37, so among the names ending in 0 the values step over 38.
     * The alphabetical order of the names is therefore not a safe way to count positions in an
     * array.
     */
    public static final int indexG0 = 39;
    public static final int indexG2 = 8;
    public static final int indexG4 = 34;
    public static final int indexG6 = 51;
    public static final int indexH = 13;
    public static final int indexH0 = 40;
    public static final int indexH2 = 9;
    public static final int indexH3 = 0;
    public static final int indexH4 = 35;
    public static final int indexH5 = 0;
    public static final int indexH6 = 52;
    public static final int indexI = 14;
    public static final int indexI0 = 41;
    /**
     * Names ending in 1 restart at 0 several times, at indexB1, indexI1, indexQ1, indexLowerA1,
     * indexLowerQ1 and indexLowerU1. A shared suffix does not put the values in one running
     * sequence.
     */
    public static final int indexI1 = 0;
    public static final int indexI2 = 10;
    public static final int indexI3 = 1;
    public static final int indexI4 = 36;
    public static final int indexI5 = 1;
    public static final int indexI6 = 53;
    public static final int indexJ = 15;
    public static final int indexJ1 = 1;
    public static final int indexJ3 = 2;
    public static final int indexJ4 = 37;
    public static final int indexJ5 = 2;
    public static final int indexJ6 = 54;
    public static final int indexK = 16;
    public static final int indexK1 = 2;
    public static final int indexK2 = 0;
    public static final int indexK3 = 3;
    public static final int indexK5 = 3;
    public static final int indexK6 = 55;
    public static final int indexL = 17;
    public static final int indexL1 = 3;
    public static final int indexL2 = 1;
    public static final int indexL3 = 4;
    public static final int indexL4 = 0;
    public static final int indexL5 = 4;
    public static final int indexL6 = 56;
    public static final int indexM = 18;
    /**
     * indexM0 = 0 and indexN0 = 1 sit far below the 6 to 41 run of the other names ending in 0.
     * Values like these are in range for every array here, because the shortest arrays still have
     * one entry at position 0.
     */
    public static final int indexM0 = 0;
    public static final int indexM1 = 4;
    public static final int indexM2 = 2;
    public static final int indexM5 = 5;
    public static final int indexM6 = 57;
    public static final int indexN = 19;
    public static final int indexN0 = 1;
    public static final int indexN1 = 5;
    public static final int indexN2 = 3;
    public static final int indexN3 = 0;
    public static final int indexN5 = 6;
    public static final int indexN6 = 58;
    public static final int indexO = 20;
    public static final int indexO1 = 6;
    public static final int indexO2 = 4;
    public static final int indexO3 = 1;
    public static final int indexO4 = 0;
    public static final int indexO5 = 7;
    public static final int indexO6 = 59;
    public static final int indexP = 21;
    public static final int indexP0 = 0;
    public static final int indexP2 = 5;
    public static final int indexP3 = 2;
    public static final int indexP5 = 8;
    public static final int indexP6 = 60;
    public static final int indexQ = 22;
    public static final int indexQ0 = 1;
    public static final int indexQ1 = 0;
    public static final int indexQ2 = 6;
    public static final int indexQ4 = 0;
    public static final int indexQ5 = 9;
    public static final int indexQ6 = 61;
    /**
     * indexR = 24 follows indexQ = 22, so the unsuffixed run has no 23. Position 24 needs at least
     * 25 entries, which attrIdsLowerT has exactly, as do longer arrays such as attrIdsLowerP and
     * attrIdsD5.
     */
    public static final int indexR = 24;
    public static final int indexR0 = 2;
    public static final int indexR1 = 1;
    public static final int indexR2 = 7;
    public static final int indexR5 = 10;
    public static final int indexR6 = 62;
    public static final int indexS1 = 2;
    public static final int indexS2 = 8;
    public static final int indexS3 = 0;
    public static final int indexS5 = 11;
    /**
     * indexS6 = 65 follows indexR6 = 62, stepping over 63 and 64. Otherwise the names ending in 6
     * rise by one, from indexLowerA6 = 19 through indexZ6 = 72.
     */
    public static final int indexS6 = 65;
    /**
     * After indexR = 24 the unsuffixed values restart, with indexT and indexV at 0 and indexW at
     * 1. The same small number therefore appears under several names and says nothing by itself
     * about which array it is for.
     */
    public static final int indexT = 0;
    public static final int indexT1 = 3;
    public static final int indexT2 = 9;
    public static final int indexT3 = 1;
    public static final int indexT5 = 12;
    public static final int indexT6 = 66;
    public static final int indexU1 = 4;
    public static final int indexU3 = 2;
    public static final int indexU4 = 0;
    public static final int indexU5 = 13;
    public static final int indexU6 = 67;
    public static final int indexV = 0;
    public static final int indexV1 = 5;
    public static final int indexV2 = 0;
    public static final int indexV3 = 3;
    public static final int indexV4 = 1;
    public static final int indexV5 = 14;
    public static final int indexV6 = 68;
    public static final int indexW = 1;
    public static final int indexW1 = 6;
    public static final int indexW2 = 1;
    public static final int indexW3 = 4;
    public static final int indexW4 = 2;
    public static final int indexW5 = 15;
    public static final int indexW6 = 69;
    public static final int indexX = 3;
    public static final int indexX0 = 0;
    public static final int indexX1 = 7;
    public static final int indexX2 = 2;
    public static final int indexX4 = 3;
    public static final int indexX5 = 16;
    public static final int indexX6 = 70;
    public static final int indexY = 4;
    public static final int indexY0 = 1;
    public static final int indexY1 = 8;
    public static final int indexY2 = 3;
    public static final int indexY4 = 4;
    public static final int indexY5 = 17;
    public static final int indexY6 = 71;
    public static final int indexZ = 5;
    public static final int indexZ1 = 9;
    public static final int indexZ2 = 4;
    public static final int indexZ4 = 5;
    /**
     * indexH5 through indexZ5 hold 0 to 18, rising by one per letter. The top value, 18, needs an
     * array of at least 19 entries, so short arrays such as attrIdsLowerL, with 3, cannot take it.
     */
    public static final int indexZ5 = 18;
    public static final int indexZ6 = 72;
    /**
     * indexLowerA0 = 6 opens the longest run of names ending in 0. It rises by one through
     * indexLowerZ0 = 31 and then continues with indexA0 = 32.
     */
    public static final int indexLowerA0 = 6;
    public static final int indexLowerA1 = 0;
    public static final int indexLowerA2 = 10;
    public static final int indexLowerA3 = 5;
    public static final int indexLowerA5 = 6;
    public static final int indexLowerA6 = 19;
    /**
     * indexLowerA7 = 73 and indexLowerB7 = 74 are the two highest positions in the class. 74 is
     * the last slot of the 75-entry attrIdsG5, so that array is the only one either value can
     * index without going out of bounds.
     */
    public static final int indexLowerA7 = 73;
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 7;
    public static final int indexLowerB1 = 1;
    public static final int indexLowerB2 = 11;
    public static final int indexLowerB3 = 6;
    public static final int indexLowerB4 = 1;
    public static final int indexLowerB5 = 7;
    public static final int indexLowerB6 = 20;
    public static final int indexLowerB7 = 74;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 8;
    public static final int indexLowerC1 = 2;
    public static final int indexLowerC2 = 12;
    public static final int indexLowerC3 = 7;
    public static final int indexLowerC4 = 2;
    public static final int indexLowerC5 = 8;
    public static final int indexLowerC6 = 21;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 9;
    public static final int indexLowerD1 = 3;
    public static final int indexLowerD2 = 13;
    public static final int indexLowerD3 = 11;
    public static final int indexLowerD4 = 3;
    public static final int indexLowerD5 = 9;
    public static final int indexLowerD6 = 22;
    /**
     * indexLowerD7, indexLowerE7 and indexLowerF7 hold 0, 1 and 2, while indexLowerA7 and
     * indexLowerB7 hold 73 and 74. The names ending in 7 therefore do not form one contiguous
     * range.
     */
    public static final int indexLowerD7 = 0;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 10;
    public static final int indexLowerE1 = 4;
    public static final int indexLowerE2 = 14;
    /**
     * indexLowerE3 = 12 is the largest value among the names ending in 3. It needs an array of at
     * least 13 entries, such as attrIdsU2 with exactly 13.
     */
    public static final int indexLowerE3 = 12;
    public static final int indexLowerE4 = 4;
    public static final int indexLowerE6 = 23;
    public static final int indexLowerE7 = 1;
    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 11;
    public static final int indexLowerF1 = 5;
    public static final int indexLowerF2 = 15;
    public static final int indexLowerF4 = 5;
    public static final int indexLowerF6 = 24;
    public static final int indexLowerF7 = 2;
    public static final int indexLowerG = 5;
    public static final int indexLowerG0 = 12;
    public static final int indexLowerG1 = 6;
    public static final int indexLowerG2 = 16;
    public static final int indexLowerG3 = 0;
    public static final int indexLowerG4 = 6;
    public static final int indexLowerG5 = 2;
    public static final int indexLowerG6 = 25;
    public static final int indexLowerH = 6;
    public static final int indexLowerH0 = 13;
    public static final int indexLowerH1 = 7;
    public static final int indexLowerH2 = 17;
    public static final int indexLowerH3 = 1;
    public static final int indexLowerH4 = 7;
    public static final int indexLowerH5 = 3;
    public static final int indexLowerH6 = 26;
    public static final int indexLowerI = 7;
    public static final int indexLowerI0 = 14;
    public static final int indexLowerI1 = 8;
    public static final int indexLowerI2 = 18;
    public static final int indexLowerI3 = 2;
    public static final int indexLowerI4 = 8;
    public static final int indexLowerI5 = 4;
    public static final int indexLowerI6 = 27;
    public static final int indexLowerJ = 8;
    public static final int indexLowerJ0 = 15;
    public static final int indexLowerJ1 = 9;
    public static final int indexLowerJ2 = 19;
    public static final int indexLowerJ3 = 3;
    public static final int indexLowerJ4 = 9;
    public static final int indexLowerJ5 = 5;
    public static final int indexLowerJ6 = 28;
    public static final int indexLowerK0 = 16;
    public static final int indexLowerK1 = 10;
    /**
     * indexLowerK2 = 21 follows indexLowerJ2 = 19, stepping over 20. The highest name ending in 2,
     * indexLowerM2 = 23, needs at least 24 entries, which attrIdsY3 and attrIdsP1Upper each have
     * exactly.
     */
    public static final int indexLowerK2 = 21;
    public static final int indexLowerK3 = 4;
    public static final int indexLowerK4 = 10;
    public static final int indexLowerK5 = 6;
    public static final int indexLowerK6 = 29;
    public static final int indexLowerL0 = 17;
    public static final int indexLowerL1 = 11;
    public static final int indexLowerL2 = 22;
    public static final int indexLowerL3 = 6;
    public static final int indexLowerL4 = 11;
    public static final int indexLowerL6 = 30;
    public static final int indexLowerM = 0;
    public static final int indexLowerM0 = 18;
    public static final int indexLowerM1 = 12;
    public static final int indexLowerM2 = 23;
    public static final int indexLowerM3 = 7;
    public static final int indexLowerM4 = 12;
    public static final int indexLowerM6 = 31;
    public static final int indexLowerN = 1;
    public static final int indexLowerN0 = 19;
    /**
     * indexLowerN1 = 15 follows indexLowerM1 = 12, so 13 and 14 have no name ending in 1. The top
     * of that group, indexLowerO1 = 16, needs at least 17 entries, which attrIdsLowerR, attrIdsZ0
     * and attrIdsR4 each have exactly.
     */
    public static final int indexLowerN1 = 15;
    public static final int indexLowerN3 = 8;
    public static final int indexLowerN4 = 13;
    public static final int indexLowerN6 = 32;
    public static final int indexLowerO = 2;
    public static final int indexLowerO0 = 20;
    public static final int indexLowerO1 = 16;
    public static final int indexLowerO2 = 0;
    public static final int indexLowerO3 = 9;
    public static final int indexLowerO4 = 14;
    public static final int indexLowerO5 = 0;
    public static final int indexLowerO6 = 33;
    public static final int indexLowerP0 = 21;
    public static final int indexLowerP2 = 1;
    public static final int indexLowerP3 = 10;
    public static final int indexLowerP4 = 15;
    public static final int indexLowerP5 = 1;
    public static final int indexLowerP6 = 34;
    public static final int indexLowerQ0 = 22;
    public static final int indexLowerQ1 = 0;
    public static final int indexLowerQ2 = 2;
    public static final int indexLowerQ4 = 16;
    public static final int indexLowerQ5 = 2;
    public static final int indexLowerQ6 = 35;
    public static final int indexLowerR0 = 23;
    public static final int indexLowerR2 = 3;
    public static final int indexLowerR4 = 17;
    public static final int indexLowerR5 = 3;
    public static final int indexLowerR6 = 36;
    public static final int indexLowerS0 = 24;
    public static final int indexLowerS2 = 4;
    public static final int indexLowerS3 = 0;
    public static final int indexLowerS4 = 18;
    public static final int indexLowerS5 = 4;
    public static final int indexLowerS6 = 37;
    public static final int indexLowerT0 = 25;
    public static final int indexLowerT2 = 5;
    public static final int indexLowerT3 = 1;
    public static final int indexLowerT4 = 19;
    public static final int indexLowerT5 = 5;
    public static final int indexLowerT6 = 38;
    public static final int indexLowerU = 0;
    public static final int indexLowerU0 = 26;
    public static final int indexLowerU1 = 0;
    public static final int indexLowerU3 = 2;
    public static final int indexLowerU4 = 20;
    public static final int indexLowerU5 = 6;
    public static final int indexLowerU6 = 39;
    public static final int indexLowerV = 1;
    public static final int indexLowerV0 = 27;
    public static final int indexLowerV1 = 1;
    public static final int indexLowerV2 = 0;
    public static final int indexLowerV3 = 3;
    public static final int indexLowerV4 = 21;
    public static final int indexLowerV5 = 7;
    public static final int indexLowerV6 = 40;
    public static final int indexLowerW = 2;
    public static final int indexLowerW0 = 28;
    public static final int indexLowerW1 = 2;
    public static final int indexLowerW2 = 2;
    public static final int indexLowerW4 = 22;
    public static final int indexLowerW5 = 8;
    public static final int indexLowerW6 = 41;
    public static final int indexLowerX = 3;
    public static final int indexLowerX0 = 29;
    public static final int indexLowerX2 = 4;
    public static final int indexLowerX3 = 0;
    public static final int indexLowerX4 = 23;
    public static final int indexLowerX5 = 9;
    public static final int indexLowerX6 = 42;
    public static final int indexLowerY = 4;
    public static final int indexLowerY0 = 30;
    public static final int indexLowerY2 = 7;
    public static final int indexLowerY3 = 1;
    public static final int indexLowerY4 = 24;
    public static final int indexLowerY6 = 43;
    public static final int indexLowerZ = 5;
    public static final int indexLowerZ0 = 31;
    public static final int indexLowerZ4 = 25;
    public static final int indexLowerZ5 = 0;
    public static final int indexLowerZ6 = 44;
    /**
     * Unlike the int fields above, the arrays are not compile-time constants, so callers reach
     * them through the field at run time. attrIdsLowerA holds 9 ids, so only positions 0 to 8 are
     * in range. Its id 2130969065 sits at position 3 here, 2 in attrIdsLowerR, 1 in attrIdsV0 and
     * 4 in attrIdsZ0, which shows that one id needs a different position constant for each array.
     */
    public static final int[] attrIdsLowerA = new int[]{16842964, 16843919, 16844096, 2130969065, 2130969100, 2130969401,
            2130969402, 2130969403, 2130969808};
    public static final int[] attrIdsLowerK = new int[]{2130969799, 2130969800, 2130969804, 2130969805};
    public static final int[] attrIdsLowerL = new int[]{2130969397, 2130969398, 2130969399};
    /**
     * 28 ids, so positions 0 to 27 are valid. From 2130968673 to 2130968690 the ids rise by one
     * except that 2130968679 does not appear, so position p in that stretch does not simply equal
     * 2130968673 plus p.
     */
    public static final int[] attrIdsLowerP = new int[]{2130968651, 2130968663, 2130968673, 2130968674, 2130968675,
            2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685,
            2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130969236, 2130969237, 2130969324, 2130969494,
            2130969498, 2130969586, 2130969588, 2130970057, 2130970058};
    /**
     * 16 ids, so positions 0 to 15. Any name whose value is 16 or more, such as indexLowerO1,
     * would run past the end here.
     */
    public static final int[] attrIdsLowerQ = new int[]{16843065, 2130969221, 2130969262, 2130969265, 2130969270,
            2130969510, 2130969746, 2130969748, 2130970016, 2130970019, 2130970036, 2130970067, 2130970073, 2130970075,
            2130970076, 2130970077};
    /**
     * 17 ids, positions 0 to 16. Entries 3 to 9 are the consecutive ids 2130969134 through
     * 2130969140, so position p in that stretch holds 2130969131 plus p; for example, position 5
     * holds 2130969136.
     */
    public static final int[] attrIdsLowerR = new int[]{2130968623, 2130968671, 2130969065, 2130969134, 2130969135,
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969225, 2130969504, 2130969577, 2130969602,
            2130969604, 2130969605, 2130969689};
    /**
     * Five ids, positions 0 to 4. 2130969721 is at position 3 here but at 22 in attrIdsLowerT, so
     * the same id needs a different index in each array.
     */
    public static final int[] attrIdsLowerS = new int[]{16843072, 2130968912, 2130969286, 2130969721, 2130969732};
    /**
     * 25 ids, positions 0 to 24. This is the shortest array that still reaches position 24.
     */
    public static final int[] attrIdsLowerT = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968697,
            2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707,
            2130969207, 2130969432, 2130969433, 2130969434, 2130969602, 2130969604, 2130969605, 2130969609, 2130969721,
            2130969732, 2130969745};
    /**
     * Eleven consecutive ids, so position p holds 2130968758 plus p. For example, position 4 holds
     * 2130968762, and the last position, 10, holds 2130968768.
     */
    public static final int[] attrIdsS = new int[]{2130968758, 2130968759, 2130968760, 2130968761, 2130968762,
            2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768};
    /**
     * 42 ids, positions 0 to 41. Position 41 equals indexI0, the top of the names ending in 0.
     * This array and attrIdsG5 are the only two long enough for it.
     */
    public static final int[] attrIdsU = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968779, 2130968780, 2130968784, 2130968785, 2130968788, 2130968789, 2130968790, 2130968792,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968803, 2130968804, 2130968805,
            2130968807, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130969084,
            2130969222, 2130969240, 2130969246, 2130969692, 2130969721, 2130969732, 2130969751, 2130969936,
            2130969951};
    public static final int[] attrIdsJ0 = new int[]{2130968778, 2130968799, 2130968800, 2130968801, 2130969718,
            2130969764, 2130969766};
    public static final int[] attrIdsK0 = new int[]{2130969261, 2130969264, 2130969266, 2130969268, 2130969269};
    public static final int[] attrIdsL0 = new int[]{2130968819, 2130968822};
    public static final int[] attrIdsO0 = new int[]{2130968820, 2130969466, 2130969719};
    /**
     * 33 ids, positions 0 to 32, where position 32 holds 2130970003. From 2130969111 to 2130969121
     * the ids rise by one, which covers positions 7 to 17.
     */
    public static final int[] attrIdsS0 = new int[]{2130968835, 2130968836, 2130968837, 2130968838, 2130968839,
            2130968840, 2130968952, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969119, 2130969120, 2130969121, 2130969133, 2130969201, 2130969497, 2130969701, 2130969703,
            2130969809, 2130969820, 2130969822, 2130969986, 2130969988, 2130969989, 2130969996, 2130969997, 2130970000,
            2130970003};
    public static final int[] attrIdsT0 = new int[]{2130969335, 2130969336};
    public static final int[] attrIdsU0 = new int[]{2130968671, 2130969602, 2130969609};
    public static final int[] attrIdsV0 = new int[]{2130968834, 2130969065, 2130969123, 2130969124, 2130969222,
            2130969751, 2130969756};
    public static final int[] attrIdsW0 = new int[]{2130968695, 2130968696};
    /**
     * The first id, 16842766, also opens attrIdsN2, attrIdsU2Lower, attrIdsL5 and attrIdsG5. In
     * all five arrays it sits at position 0, while their later positions differ.
     */
    public static final int[] attrIdsZ0 = new int[]{16842766, 2130968671, 2130968672, 2130968712, 2130969065,
            2130969084, 2130969141, 2130969142, 2130969222, 2130969238, 2130969496, 2130969662, 2130969692, 2130969721,
            2130969732, 2130969751, 2130970052};
    /**
     * A single entry, so 0 is the only valid position. The same id, 2130968695, is also at
     * position 0 of attrIdsW0.
     */
    public static final int[] attrIdsP1 = new int[]{2130968695};
    public static final int[] attrIdsR1 = new int[]{2130968671, 2130969430, 2130969432, 2130969433, 2130969434};
    public static final int[] attrIdsS1 = new int[]{2130969233, 2130969408};
    public static final int[] attrIdsT1 = new int[]{16843017, 16843264, 2130969203};
    public static final int[] attrIdsX1 = new int[]{2130969430, 2130969432, 2130969433, 2130969434, 2130969602,
            2130969604, 2130969605, 2130969607, 2130969609};
    public static final int[] attrIdsY1 = new int[]{2130969260, 2130969267, 2130970032, 2130970034, 2130970035};
    public static final int[] attrIdsZ1 = new int[]{2130968919, 2130968920, 2130968935, 2130969265, 2130969269};
    public static final int[] attrIdsA1 = new int[]{2130968664, 2130968665, 2130968666, 2130968667, 2130968671};
    public static final int[] attrIdsG1 = new int[]{2130969435, 2130969436, 2130969437, 2130969438, 2130969439,
            2130969440};
    public static final int[] attrIdsH1 = new int[]{16843296, 16843916, 2130969055, 2130969759, 2130969760,
            2130969761, 2130969762};
    /**
     * 24 ids, positions 0 to 23. The four ids 16843191 to 16843194 sit at positions 2 to 5 here
     * but at 0 to 3 in attrIdsJ2, so those two arrays need separate position constants for them.
     */
    public static final int[] attrIdsP1Upper = new int[]{16842964, 16843014, 16843191, 16843192, 16843193, 16843194,
            16843237, 2130968671, 2130968672, 2130968962, 2130969065, 2130969239, 2130969241, 2130969243, 2130969244,
            2130969247, 2130969248, 2130969596, 2130969692, 2130969721, 2130969732, 2130969811, 2130969812,
            2130970002};
    public static final int[] attrIdsN2 = new int[]{16842766, 16843027, 2130968745, 2130969274, 2130969721,
            2130969732};
    public static final int[] attrIdsU2Lower = new int[]{16842766, 16843027, 2130968777, 2130969274, 2130969718,
            2130969721, 2130969732, 2130969766};
    /**
     * Its last id, 2130970093, is the largest literal in the class and is still below
     * Integer.MAX_VALUE, 2147483647. Every id here therefore fits an int without a long suffix.
     */
    public static final int[] attrIdsZ2 = new int[]{16843277, 2130968671, 2130968993, 2130968994, 2130968995,
            2130968996, 2130969584, 2130969676, 2130970091, 2130970092, 2130970093};
    public static final int[] attrIdsJ2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969283, 2130969297,
            2130969298, 2130969305, 2130969306, 2130969311};
    public static final int[] attrIdsU2 = new int[]{16843237, 2130968753, 2130968779, 2130968781, 2130968782,
            2130968783, 2130968784, 2130969692, 2130969721, 2130969732, 2130969801, 2130969811, 2130969812};
    public static final int[] attrIdsF3 = new int[]{16843015, 2130968737, 2130968739, 2130968741, 2130968742,
            2130968748, 2130968769, 2130968786, 2130969088, 2130969095, 2130970054};
    public static final int[] attrIdsQ3 = new int[]{2130969802, 2130969803};
    public static final int[] attrIdsR3 = new int[]{2130969021, 2130969023, 2130969024, 2130969026, 2130969326};
    public static final int[] attrIdsW3 = new int[]{2130968748, 2130970054};
    /**
     * Holds just 2130969721 and 2130969732. That same pair sits side by side in larger arrays such
     * as attrIdsLowerS, attrIdsU and attrIdsG5, always in this order because each array is
     * ascending.
     */
    public static final int[] attrIdsZ3 = new int[]{2130969721, 2130969732};
    public static final int[] attrIdsC3 = new int[]{2130968989, 2130969810};
    public static final int[] attrIdsF3Upper = new int[]{2130969961, 2130969962, 2130969963, 2130969964, 2130970021,
            2130970022, 2130970023};
    public static final int[] attrIdsG3 = new int[]{16843958, 16844144, 16844159, 2130969199, 2130969407};
    public static final int[] attrIdsM3 = new int[]{16842804, 16844159, 2130969407};
    public static final int[] attrIdsQ3Upper = new int[]{2130968671, 2130968821, 2130969315};
    public static final int[] attrIdsR3Upper = new int[]{2130969427, 2130969429, 2130969577, 2130969821,
            2130969987};
    public static final int[] attrIdsX3 = new int[]{16843093, 16843097, 16843173, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969108, 2130969122, 2130969431, 2130969721};
    /**
     * 24 ids, positions 0 to 23. indexLowerM2 = 23 is the largest value this array can take.
     */
    public static final int[] attrIdsY3 = new int[]{2130968616, 2130968671, 2130969065, 2130969234, 2130969235,
            2130969242, 2130969281, 2130969282, 2130969284, 2130969287, 2130969289, 2130969290, 2130969294, 2130969295,
            2130969296, 2130969308, 2130969309, 2130969310, 2130969311, 2130969319, 2130969320, 2130969323, 2130969501,
            2130969503};
    public static final int[] attrIdsZ3Upper = new int[]{2130968833, 2130968944, 2130969100, 2130969107, 2130969109,
            2130969110, 2130969214, 2130969215, 2130969292, 2130969304, 2130969505, 2130969602, 2130969607, 2130969609,
            2130969704, 2130969721, 2130969732, 2130969818};
    /**
     * 38 ids, positions 0 to 37. indexJ4 = 37 lands exactly on its last entry, 2130970011.
     */
    public static final int[] attrIdsA4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968715, 2130969023,
            2130969024, 2130969053, 2130969065, 2130969081, 2130969214, 2130969282, 2130969285, 2130969288, 2130969289,
            2130969290, 2130969291, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969307, 2130969309, 2130969311, 2130969312, 2130969503, 2130969721, 2130969732, 2130969797,
            2130969814, 2130969815, 2130969816, 2130969817, 2130970011};
    /**
     * attrIdsK4, attrIdsN4 and attrIdsP4 each hold one id, so any position other than 0 is out of
     * bounds for them.
     */
    public static final int[] attrIdsK4 = new int[]{2130969466};
    public static final int[] attrIdsM4 = new int[]{2130969511, 2130970056};
    public static final int[] attrIdsN4 = new int[]{2130969275};
    public static final int[] attrIdsP4 = new int[]{2130968703};
    public static final int[] attrIdsR4 = new int[]{16842804, 16843039, 16843087, 16843088, 2130968671, 2130968998,
            2130969001, 2130969065, 2130969202, 2130969223, 2130969401, 2130969402, 2130969577, 2130969811, 2130969812,
            2130969933, 2130969985};
    public static final int[] attrIdsS4Upper = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
            16843364, 2130968640, 2130968641, 2130968654, 2130968661, 2130968671, 2130968823, 2130968911, 2130969000,
            2130969208, 2130969214, 2130969223, 2130969249, 2130969328, 2130969672, 2130969673, 2130969705, 2130969706,
            2130969707, 2130969819, 2130969829, 2130970053, 2130970065};
    /**
     * Ten ids from 2130968957 to 2130968967 without 2130968962, which instead sits at position 9
     * of attrIdsP1Upper. Positions 0 to 4 here hold 2130968957 plus p, and positions 5 to 9 hold
     * 2130968958 plus p.
     */
    public static final int[] attrIdsT4 = new int[]{2130968957, 2130968958, 2130968959, 2130968960, 2130968961,
            2130968963, 2130968964, 2130968965, 2130968966, 2130968967};
    public static final int[] attrIdsE5 = new int[]{2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
            2130968950, 2130968951, 2130969721, 2130969732, 2130969811, 2130969812};
    public static final int[] attrIdsF5 = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968697, 2130968956,
            2130969721, 2130969732};
    /**
     * 41 ids, positions 0 to 40. That is one short of the 41 allowed by attrIdsU, so indexI0 is
     * out of bounds here.
     */
    public static final int[] attrIdsL5 = new int[]{16842766, 16842788, 16842948, 16843078, 16843486, 16843487,
            2130968770, 2130969212, 2130969213, 2130969318, 2130969321, 2130969512, 2130969958, 2130969959, 2130969960,
            2130969965, 2130969966, 2130969967, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969979,
            2130969980, 2130969981, 2130969982, 2130970016, 2130970017, 2130970018, 2130970020, 2130970024, 2130970025,
            2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970033, 2130970035};
    /**
     * Three consecutive ids, 2130969769 to 2130969771, at positions 0 to 2.
     */
    public static final int[] attrIdsM5 = new int[]{2130969769, 2130969770, 2130969771};
    public static final int[] attrIdsN5 = new int[]{16843039, 2130968614, 2130968643, 2130968668, 2130968671,
            2130968672, 2130969065, 2130969492, 2130969721, 2130969732};
    public static final int[] attrIdsY5 = new int[]{2130970080};
    public static final int[] attrIdsA5 = new int[]{2130970054};
    public static final int[] attrIdsC5 = new int[]{16842754, 16842994, 16843087};
    /**
     * 27 ids, positions 0 to 26. Positions 0 to 21 hold 2130969841 plus p. After that the ids skip
     * 2130969863 and 2130969866, so positions 22 to 26 hold 2130969864, 2130969865, 2130969867,
     * 2130969868 and 2130969869.
     */
    public static final int[] attrIdsD5 = new int[]{2130969841, 2130969842, 2130969843, 2130969844, 2130969845,
            2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854,
            2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969864,
            2130969865, 2130969867, 2130969868, 2130969869};
    public static final int[] attrIdsE5Upper = new int[]{2130969941};
    /**
     * 75 ids, positions 0 to 74. This is the only array long enough for any position from 42
     * upward, which includes every name ending in 6 from indexA6 on and both indexLowerA7 and
     * indexLowerB7.
     */
    public static final int[] attrIdsG5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
            16843098, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968730, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
            2130968976, 2130968977, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
            2130969080, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969096, 2130969097,
            2130969106, 2130969217, 2130969218, 2130969219, 2130969220, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969633, 2130969634, 2130969635,
            2130969658, 2130969659, 2130969660, 2130969721, 2130969732, 2130969790, 2130969791, 2130969792, 2130969793,
            2130969794, 2130969795, 2130969796, 2130969826, 2130969827, 2130969828};
    /**
     * Three ids, positions 0 to 2. The first, 16842804, is shared with attrIdsG7.
     */
    public static final int[] attrIdsC7 = new int[]{16842804, 2130969082, 2130969083};
    /**
     * Nine ids, positions 0 to 8. Its first id, 16842804, is also at position 0 of attrIdsU,
     * attrIdsR4, attrIdsS4Upper, attrIdsM3 and attrIdsC7.
     */
    public static final int[] attrIdsG7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968671, 2130969750};
}
