#!/usr/bin/perl
# Rewrites one library res/ directory (from an AAR, written for aapt2) in place into what
# aapt v1 linked against the API 29 framework-res.apk accepts. Every rule is a pure
# compile-time rewrite that aapt2 itself would have applied, or drops a reference to a
# framework attribute that API 29 does not have (see the notes next to each rule).
# Usage: res-filter.pl <res dir>
use strict;
use warnings;
use File::Find;

my $res = shift or die "usage: $0 <res dir>\n";
my @xml;
find(sub { push @xml, $File::Find::name if /\.xml$/ }, $res);

sub slurp { my ($f) = @_; local $/; open my $h, '<', $f or die "$f: $!"; my $s = <$h>; close $h; return $s; }

# <macro name="x">value</macro> (aapt2 only): a compile-time text substitution of @macro/x.
my %macro;
for my $f (grep { m{/values[^/]*/[^/]+\.xml$} } @xml) {
    my $s = slurp($f);
    while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; }
}
for (1 .. 5) {
    for my $k (keys %macro) {
        $macro{$k} =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge;
    }
}

# Framework attributes newer than API 29 that library resources mention, with their format.
# framework-res.apk (API 29) does not define them, so aapt v1 cannot resolve android:<name>.
my %newer = (lStar => 'float');
my $newer = join '|', sort keys %newer;

my $changed = 0;
for my $f (@xml) {
    my $s = slurp($f);
    my $o = $s;
    # 1. macros
    $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs;
    $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge;
    # 2. <id name="x"/> shorthand (aapt2 only) -> <item name="x" type="id"/>
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;
    # 3. a format on a framework attr inside <declare-styleable> is ignored by aapt2, an error in aapt v1
    $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
    $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
    # 4. aapt2 accepts @id/x before the @+id/x that creates it (forward references); aapt v1 wants
    #    the id to exist already, and @+id/x in any attribute just declares it: use that outside values/
    $s =~ s{="\@id/}{="\@+id/}g unless $f =~ m{/values[^/]*/[^/]+\.xml$};
    # 5. aapt2 stores <dimen>30%</dimen> as a fraction; aapt v1 needs that spelled out
    $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    # 6. framework attrs newer than API 29:
    #  - in a <declare-styleable>, <attr name="android:lStar"/> becomes a local attr "android_lStar": the generated
    #    R.styleable field keeps its name (ColorStateListItem_android_lStar), which the library's code reads;
    #  - as an XML attribute (android:lStar="..") or a style item, it is dropped (API 29 would ignore it too).
    $s =~ s{<attr\s+name="android:($newer)"\s*/>}{<attr name="android_$1" format="$newer{$1}"/>}g;
    $s =~ s{\s+android:(?:$newer)="[^"]*"}{}g;
    $s =~ s{[ \t]*<item\s+name="android:(?:$newer)"\s*>[^<]*</item>[ \t]*\n?}{}g;
    if ($s ne $o) {
        open my $w, '>', $f or die "$f: $!";
        print $w $s;
        close $w;
        $changed++;
    }
}
print "res-filter: $res: ", scalar(keys %macro), " macros expanded, $changed files rewritten\n" if $changed;
