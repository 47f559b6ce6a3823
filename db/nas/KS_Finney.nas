# Soil database, Finney County, Kansas
# C|map unit symbol|component name|component percent
# H|top depth|bottom depth|texture|clay|sand|coarse|medium|fine|very fine|rock|BD 1/3 bar|BD dry|
#   water 1/3 bar|water 15 bar|ksat|cec7|ecec|organic matter|CaCO3|pH 1:1 water|pH 0.01M CaCl2
C|UlA|Ulysses|90
H|0|15|SIL|22|15|0.5|1|4|9.5|0|1.35|1.40|28|12|9|18|16|2|0|7.2|6.8
H|15|50|SIL|25|12|0.4|0.8|3|7.8|0|1.40|1.45|30|15|9|22|20|1|2|7.6|7.3
H|50|150|SIL|24|12|0.4|0.8|3|7.8|0|1.45|1.50|28|14|4|20|18|0.5|5|8.0|7.7
C|RcA|Richfield|85
H|0|18|SIL|25|14|0.5|1|4|8.5|0|1.30|1.35|29|13|4|20|18|2.5|0|6.8|6.4
H|18|45|SICL|35|10|0.3|0.7|2|7|0|1.40|1.45|32|18|1.5|26|24|1.5|0|7.2|6.9
H|45|150|SIL|28|12|0.4|0.8|3|7.8|0|1.45|1.50|30|16|4|24|22|0.5|6|7.8|7.5
